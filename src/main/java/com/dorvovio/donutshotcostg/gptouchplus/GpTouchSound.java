/*
 * Plays game audio from app assets through three MediaPlayer slots and one SoundPool, all held in
 * static fields shared by every caller. Looped sounds go to the background-music player, one-shot
 * path sounds to a second player, and index sounds either to the pool or to a third player that is
 * rebuilt on each call. Index-based methods read asset paths from a table that makeSoundList must
 * fill first, and pool methods need initSFXSounds or loadSoundEx to create the pool and its key
 * map. One volume level and one on/off flag are applied at each play call, while vibration has its
 * own flag. Every asset load goes through GpTouchActivity.myActivity, which must be set before any
 * load.
 */
package com.dorvovio.donutshotcostg.gptouchplus;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.util.HashMap;

public class GpTouchSound {

    /**
     * Playback level passed to both MediaPlayer.setVolume and SoundPool.play; setVolume sets it to
     * a tenth of its argument, and initSFXSounds sets it from getMaxVolume.
     */
    static private int nVolume;

    static private boolean isVibrationON = true;
    static private boolean isSoundON = true;

    static private MediaPlayer mPlayer = null;
    static private MediaPlayer mPlayer2= null;
    static private MediaPlayer mBgmPlayer = null;
    static private SoundPool mSfxSoundPool = null;
    static private HashMap<Integer, Integer> mSoundPoolMap = null;

    /**
     * Holds the stream ID from the last SoundPool.play, so stopSfxSound stops only the latest
     * effect while earlier overlapping ones keep playing.
     */
    static private int nSfxStreamID;

    static private int nSoundMax;

    static public final int MAX_VOLUME = 80;
    /**
     * Upper clamp used by setVolume; it starts at MAX_VOLUME and is replaced by the system music
     * stream maximum each time getMaxVolume runs.
     */
    static private float nMaxVolume = MAX_VOLUME;

    static private String[] szSoundList;

    /**
     * Set by makeSoundList; until then every index-based method returns without doing anything.
     */
    static private boolean bInitSoundList = false;

    /**
     * Frees the pool, its key map and all three players and nulls each one, so later play calls
     * see null and either return or reload; initSFXSounds calls this before it builds a new pool.
     */
    public static void releaseAll() {
        if (mSfxSoundPool != null) {
            mSfxSoundPool.release();
            mSfxSoundPool = null;
        }
        if (mSoundPoolMap != null) {
            mSoundPoolMap.clear();
            mSoundPoolMap = null;
        }

        if(mBgmPlayer != null){
        	mBgmPlayer.release();
        	mBgmPlayer = null;
        }
        
        if(mPlayer != null){
        	mPlayer.release();
        	mPlayer = null;
        }

        if(mPlayer2 != null){
        	mPlayer2.release();
        	mPlayer2 = null;
        }
    }
    
    /**
     * Copies the first nSoundMax entries of szList into a new table, so szList must hold at least
     * that many entries or an ArrayIndexOutOfBoundsException is thrown; the parameter shadows the
     * static field of the same name.
     */
    public static void makeSoundList(String[] szList, int nSoundMax)
    {
        szSoundList = new String[nSoundMax];

        int	i;
        for (i = 0; i < nSoundMax; i++)
        {
            Log.i("#JAVA", "#### loadSound path=" + szList[i]);
        	szSoundList[i] = szList[i];
        }

        bInitSoundList = true;
    }

    /**
     * Stops and releases whatever player occupies the chosen slot, then builds and prepares a new
     * one from the asset at _path; on any exception it logs and returns false, and callers must
     * not start the player in that case.
     */
    public static boolean loadSound(String _path,boolean isLoop)
    {
    	Log.i("#JAVA", "#### loadSound path="+_path); 

    	if(isLoop)
    	{
    		stopBGMSound();
    		
    		try {
    			mBgmPlayer = new MediaPlayer();
    			AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
    			// openFd only works for assets stored uncompressed in the package; the descriptor
    			// can be closed as soon as setDataSource returns because the player no longer
    			// needs it after that call.
    			AssetFileDescriptor assetFd = assetMng.openFd(_path);
    			mBgmPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
    			assetFd.close();
    			mBgmPlayer.prepare();
    		} catch (Exception e) {
    			e.printStackTrace();
    			return false;
    		}
    	}else
    	{
    		stopSound();
    		
    		try 
    		{
    			mPlayer = new MediaPlayer();
    			AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
    			AssetFileDescriptor assetFd = assetMng.openFd(_path);
    			mPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
    			assetFd.close();
    			mPlayer.prepare();
    		} catch (Exception e) {
    			e.printStackTrace();
    			return false;
    		}
    	}

    	return true;
    }

    /**
     * Looped ids load into the background-music player the same way loadSound does; other ids are
     * loaded into the pool with the id itself as key, creating a five-stream pool and a map first
     * if none exist.
     */
    public static boolean loadSoundEx(int sndId,boolean isLoop)
    {
        boolean ret = true;

        if (bInitSoundList && ((sndId >= 0) || (sndId < nSoundMax)))
        {
            if (isLoop)
            {
                String _path = szSoundList[sndId];
                stopBGMSound();

                try
                {
                    mBgmPlayer = new MediaPlayer();
                    AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                    AssetFileDescriptor assetFd = assetMng.openFd(_path);
                    mBgmPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                    assetFd.close();
                    mBgmPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            else
            {
                if (mSfxSoundPool == null)
                {
                    // With five streams, up to five effects overlap before SoundPool starts
                    // dropping streams to make room.
                    mSfxSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                    System.out.println("loadSoundEx ============= sndID:"+ sndId + "mSfxSoundPool is null new SoundPool!!!");
                }

                if (mSoundPoolMap == null)
                {
                    mSoundPoolMap = new HashMap<Integer, Integer>();
                    System.out.println("loadSoundEx ============= sndID:"+ sndId + "mSoundPoolMap is null new HashMap!!!");
                }

                addSFXSound(sndId, sndId);
                // SoundPool.load works asynchronously, so true here only means a sample ID was
                // assigned; decoding may still be running, and an immediate playSFXSound may be
                // silent.
                ret = mSoundPoolMap.containsKey(sndId);
            }
        }else
            ret = false;

        return ret;
    }

    /**
     * When sound is off it returns before loading, so the player already in the slot keeps
     * playing; otherwise loadSound replaces that player before it is started.
     */
    static public void playPathSound(String _path,boolean isLoop)
    {
        if (!isSoundON)
            return;
        if (!loadSound(_path, isLoop))
            return;
        if (isLoop)
        {
            mBgmPlayer.setLooping(isLoop);
            mBgmPlayer.setVolume(nVolume, nVolume);
            mBgmPlayer.start();
        }else
        {
            mPlayer.setLooping(isLoop);
            mPlayer.setVolume(nVolume, nVolume);
            mPlayer.start();
        }
    }
    /**
     * For looped ids it plays the background track; for one-shot ids it still rebuilds the path
     * player through loadSound but then plays the pooled sample, so that id must already have been
     * added to the pool.
     */
    public static void playIdxSound(int sndId,boolean isLoop)
    { 
        if (bInitSoundList && ((sndId >= 0) || (sndId < nSoundMax)))
        {
            String _path = szSoundList[sndId];
            if (!isSoundON)
                        return;
            if (!loadSound(_path,isLoop))
                return;
            if (isLoop)
            { 
                mBgmPlayer.setLooping(isLoop);
                mBgmPlayer.setVolume(nVolume, nVolume);
                mBgmPlayer.start();
            }else
            {
                playSFXSound(sndId);
            }
        }
    }

    /**
     * Uses its own player slot, so this sound can overlap music and path sounds; each call stops
     * and releases the previous sound in this slot, and a load error is only logged.
     */
    public static void playIdxSoundNoLoop(int sndId)
    {
        if (bInitSoundList && ((sndId >= 0) || (sndId < nSoundMax)))
        {
            String _path = szSoundList[sndId];
            System.out.println("===== playIdxSoundNoLoop(0) sndID:"+ sndId + " path:"+ _path);

            if (!isSoundON)
                return;

            {
                if (mPlayer2 != null)
                {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;

                }

                {
                    try
                    {
                        mPlayer2 = new MediaPlayer();
                        AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                        AssetFileDescriptor assetFd = assetMng.openFd(_path);
                        mPlayer2.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                        assetFd.close();
                        mPlayer2.prepare();

                        mPlayer2.setLooping(false);
                        mPlayer2.setVolume(nVolume, nVolume);
                        mPlayer2.start();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Plays only a sample that was already loaded into the pool under sndId.
     */
    public static void playIdxSoundSfx(int sndId) { 
        if (bInitSoundList && ((sndId >= 0) || (sndId < nSoundMax)))
        {
            if (!isSoundON)
                return;
            playSFXSound(sndId);
        }
    }

    /**
     * Expected order is makeSoundList, then initSFXSounds, then addSFXSound for each id. It stops
     * all playback through releaseAll and takes the volume from getMaxVolume, which needs the
     * activity's audio service.
     */
    public static void initSFXSounds(int maxMultiStream)
    {
        releaseAll();
        mSfxSoundPool = new SoundPool(maxMultiStream, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        nVolume = getMaxVolume();
    }

    /**
     * keyIdx and sndId can differ, so one table asset can be registered under another key; a
     * second put with the same key replaces the mapping, but the old sample stays in the pool
     * until it is released.
     */
    public static void addSFXSound(int keyIdx,int sndId)
    {
        if (mSoundPoolMap != null && bInitSoundList && ((sndId >= 0) || (sndId < nSoundMax)))
        {
            try {
                String szPath = szSoundList[sndId];
            	AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                AssetFileDescriptor assetFd = assetMng.openFd(szPath);
                mSoundPoolMap.put(keyIdx, mSfxSoundPool.load(assetFd,1));
                assetFd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads by asset path instead of table index, so it works without makeSoundList, but it still
     * needs a pool from initSFXSounds or loadSoundEx.
     */
    public static void addSFXSound(int keyIdx, String path)
    {
        if (mSoundPoolMap != null)
        {
            try {
                AssetManager assetMng = GpTouchActivity.myActivity.getAssets();
                AssetFileDescriptor assetFd = assetMng.openFd(path);
                mSoundPoolMap.put(keyIdx, mSfxSoundPool.load(assetFd,1));
                assetFd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void playSFXSound(int keyIdx)
    {
        if (!isSoundON || mSfxSoundPool == null || mSoundPoolMap.get(keyIdx) == null)
            return;

        // Uses the same level for left and right, priority 1, no looping (0) and normal rate 1.0.
        nSfxStreamID = mSfxSoundPool.play(mSoundPoolMap.get(keyIdx), nVolume, nVolume, 1, 0, 1f);
    }

    public static void releaseSFXSound()
    {
        if (mSfxSoundPool != null)
        {
            mSfxSoundPool.release();
            mSfxSoundPool = null;
        }

        if (mSoundPoolMap != null)
        {
            mSoundPoolMap.clear();
            mSoundPoolMap = null;
        }
    }

    /**
     * Reports only the one-shot path player; pool effects and the playIdxSoundNoLoop player are
     * not counted.
     */
    public static boolean isPlaying() 
    {
    	if( mPlayer == null)
    		return false;
        return mPlayer.isPlaying();
    }
    public static boolean isBGMPlaying() 
    {
    	if( mBgmPlayer == null)
    		return false;
        return mBgmPlayer.isPlaying();
    }

    public static void stopSfxSound()
    {
        if (mSfxSoundPool != null)
            mSfxSoundPool.stop(nSfxStreamID);
    }

    /**
     * loadSound and loadSoundEx call this before building a new music player, so a replaced track
     * is stopped and freed rather than left running.
     */
    public static synchronized void stopBGMSound()
    {
    	if(mBgmPlayer != null)
    	{
            mBgmPlayer.stop();
    		mBgmPlayer.release();
    		mBgmPlayer=null;
    	}
    }
    
    public static synchronized void stopSound()
    {
    	if(mPlayer != null)
    	{
        	mPlayer.stop();
   		    mPlayer.release();
   		    mPlayer=null;
    	}
    }

    public static void stopAllSound()
    {
        stopSfxSound();
        stopBGMSound();
        stopSound();

        if(mPlayer2 != null){
        	mPlayer2.stop();
        	mPlayer2.release();
        	mPlayer2=null;
        }
    }
    /**
     * Example: 150 gives 15; 5 gives 0 and turns sound off; any negative input also turns sound
     * off and is clamped to 0. With nMaxVolume at 15, an input of 300 is cut to 15. Any input of
     * 10 or more turns sound back on, overriding an earlier setSoundON(false).
     */
    public static void setVolume(int _vol) 
    {
		Log.i("#JAVA", "#### setVolume vol="+_vol); 
    	int vol = _vol/10;
		
		isSoundON = vol>0;
		if(vol<0)
			vol=0;
		else if(vol>nMaxVolume)
			vol=(int) nMaxVolume;
		nVolume=vol;
    }

    public static int getVolume() {
        return nVolume;
    }

    public static void setSoundON(boolean _isON) {
    	isSoundON = _isON;
    }

    public static boolean isSoundON() {
        return isSoundON;
    }

    static public void setIsVibtationON(boolean _isON) {
    	isVibrationON = _isON;
    }

    static public boolean isVibrationON() {
        return isVibrationON;
    }

    /**
     * Resets the clamp to the music stream's maximum index and returns ten times that value, the
     * scale setVolume divides by ten; a maximum of 15 returns 150, which setVolume turns back into
     * 15. The ratio computed into vol is only logged.
     */
    public static int getMaxVolume() {
    	nMaxVolume=MAX_VOLUME;
    	AudioManager mgr = (AudioManager) GpTouchActivity.myActivity.getBaseContext().getSystemService(
  	          Context.AUDIO_SERVICE);
  	    float vol = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
  	    float maxVol = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  	    vol/=maxVol;
  	    Log.i("#JAVA", "#### getMaxVolume vol="+vol+", maxVol="+maxVol);

        nMaxVolume = maxVol;
    	
    	return (int) (nMaxVolume*10.0f);
    }
    /**
     * Does nothing while vibration is off; the app needs the VIBRATE permission for the call to
     * succeed.
     */
    public static void Vibrator(int _time) {
        if (isVibrationON)
        {
        	// Get instance of Vibrator from current Context
        	Vibrator v = (Vibrator) GpTouchActivity.myActivity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for the given number of milliseconds
            v.vibrate(_time);
        }
    }
}

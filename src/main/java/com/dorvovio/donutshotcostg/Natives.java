/*
 * Runs the game as an Android activity that connects a native library to Android services.
 * onCreate stacks the GL surface, a hidden in-game web view, a hidden text input, a hidden notice
 * web view and optional banner ads on one frame layout, posts a message that starts the notice
 * download, and registers the JNI global reference last. Most static methods reach the activity
 * through myActivity and the static fields, and many hand their results to native setters such as
 * nativeSetTexture or nativeSetString. Network requests store their parameters in static fields,
 * run on background threads, and publish the body through receiveData, receiveLength and a state
 * code kept in GpTouchGameInit.
 */
package com.dorvovio.donutshotcostg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchActivity;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGLSurfaceView;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchRenderer;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchSound;
import com.dorvovio.donutshotcostg.network.GpTouchNetwork;
import com.dorvovio.donutshotcostg.sensor.GpTouchSensor;
import com.dorvovio.donutshotcostg.spritetext.EchoEditText;
import com.dorvovio.donutshotcostg.ui.GalaxyWebView;
import com.dorvovio.donutshotcostg.web.GalaxyHttpTask;
import com.dorvovio.donutshotcostg.web.GalaxyHttpTaskListener;
import com.skt.arm.ArmManager;
import com.tnkfactory.ad.TnkSession;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

public class Natives extends GpTouchActivity implements GalaxyHttpTaskListener
{
    private String Msg;
    
    /**
     * Holds the body of the notice download. DownNotice's thread appends each line with a trailing
     * newline and then passes the whole text to CheckNoticeVersion.
     */
    StringBuilder html = new StringBuilder();
    
    /**
     * Real display size in pixels, filled by SetNotice and used there to scale the notice layout
     * against a 480x800 design size.
     */
    float m_nRealScrWidth,m_nRealScrHeight;
    float m_scaleDX, m_scaleDY;
    
    /**
     * Parameters of the last callSendWebPacket call. They are static so the request thread started
     * afterwards can build its query string from them.
     */
    public static int gdata1 = 0;
	public static int gdata2 = 0;
	public static int gdata3 = 0;
	public static int gdata4 = 0;
	public static String gdata = null;
	/**
	 * Sent as the tt query parameter by the two gift requests. callSendWebPacket sets it before
	 * any request thread starts.
	 */
	public static String gstelecom = "";
	/**
	 * Transformed phone string that every request sends as nn. It keeps its earlier value,
	 * possibly null, when the number read in callSendWebPacket is shorter than 10 characters.
	 */
	public static String phonenumber = null;
	/**
	 * Cleared by the HTTP task callbacks when a task fails, is cancelled or finishes.
	 */
	public static GalaxyHttpTask _task = null;
	/**
	 * Set by onPause so that onResume calls nativeResume only after a real pause, and not on the
	 * first resume that follows onCreate.
	 */
	public static boolean bPaused = false;
	public static GpTouchNetwork network = null;
	/**
	 * Captured in onCreate. callSendWebPacket reads mobile and Wi-Fi connectivity through it
	 * before starting any request.
	 */
	public static ConnectivityManager connectivityManager = null;
    /**
     * Frame period in nanoseconds, written by setAnimationInterval.
     */
    public static long mAnimationInterval = 0;

	    
    // ===========================================================
    // AdMob
    // ===========================================================
    //주배너 광고
    public static LinearLayout adLayout;
    public static AdView adview;
    
    /**
     * Root frame from R.layout.main. Views added later in onCreate draw over the ones added
     * earlier.
     */
    public static FrameLayout layout;
    
    //전면 광고
    private static InterstitialAd interstitialAd;
    
    /**
     * Reused for every interstitial load, both the first one in onCreate and each later one from
     * OnSetFullAdMob.
     */
    public static AdRequest adRequest1;
    
    //특수 배너 광고
    public static LinearLayout adLayoutHalf;
    public static AdView adviewHalf;

	static long kill_count = 0, play_time = 0, total_score = 0, cur_stage = 0, player_level = 0;

    // ===========================================================
    // Orientation types
    // ===========================================================
    
    public static final int ORIENTATION_ROTATE     = 0;   
    /**
     * Codes accepted by setOrientation. Any value other than these three falls back to
     * sensor-driven rotation, the same result as ORIENTATION_ROTATE.
     */
    public static final int ORIENTATION_LANDSCAPE  = 1;   
    public static final int ORIENTATION_PORTRAIT   = 2;   
    
    // ===========================================================
    // Core Game
    // ===========================================================
    
    private GLSurfaceView mGLView;
    static {
        // Loads the native library when the class is first initialised, before any native method
        // declared below can be called.
        System.loadLibrary("donutshotcostg");
    }
    
	/**
	 * Created lazily by GpTouchSensorInitialize. The other sensor wrappers dereference it
	 * directly, so that call has to come first.
	 */
	public static GpTouchSensor gptouchSensor = null;
	
	private ScrollView _scrollView = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String packageName = getApplication().getPackageName();
        // The package name goes to the base activity before any view is created.
        super.setPackgeName(packageName);
        
        setContentView( R.layout.main );
        
		layout = (FrameLayout) findViewById(R.id.FrameLayout);
		// The GL surface is added first, so every view added to the frame afterwards is stacked
		// above it.
		mGLView = new GpTouchGLSurfaceView(this);
		layout.addView(mGLView);
        
    	// The instance and the screen size are kept in statics so that the static bridge methods
    	// below can reach them.
    	mInstance = this;

    	mWidth = getWindowManager().getDefaultDisplay().getWidth();
    	mHeight = getWindowManager().getDefaultDisplay().getHeight();
    	
    	// Scale factors against a 480x800 design size. On a 720x1280 display both come out as 1.5,
    	// and openWebView passes them to the web view.
    	mScaleW = mWidth/(float)480;
    	mScaleH = mHeight/(float)800;
		

		// The in-game web view starts invisible. openWebView later positions it and makes it
		// visible.
		mWebView = new GalaxyWebView(mInstance);
		mWebView.setVisibility(View.INVISIBLE);
		String akmobile = "http://notice.example/cookieshot/cookieshot.html";
		
		mWebView.applyOpenWebBrowserUrl(akmobile);
		layout.addView(mWebView, GalaxyWebView.FRAMELAYOUT_FILL);
		
		// Hidden text input. The setAutomata methods configure it, and it is placed at the top
		// left of the frame.
		mInputText = new EchoEditText(this);
		mInputText.setVisibility(View.GONE);
		layout.addView(mInputText, FRAMELAYOUT_TOP_LEFT);
		
		// SetNotice builds the hidden notice view. Message 0 then makes the handler call
		// DownNotice, which starts the download on a separate thread.
		SetNotice(layout);
		handler.sendEmptyMessage(0);
		
		// The banner exists only when this flag is set. onDestroy checks the same flag before
		// destroying adview, which otherwise stays null.
		if( GpTouchGameInit.IsUseAdMob() ){
			adLayout = (LinearLayout) findViewById(R.id.adMobView);
			adview = new AdView(this);
			
			adview.setAdSize(AdSize.SMART_BANNER);
			
	        adview.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

	        AdRequest adRequest = new AdRequest.Builder().build();
	        adview.loadAd(adRequest);
	        adLayout.addView(adview);
	        adview.setAdListener(new AdListener(){

	            @Override
	            public void onAdOpened() {
	                // Code to be executed when an ad opens an overlay that
	                // covers the screen.
	            }

	            @Override
	            public void onAdClosed() {
	                // Code to be executed when the user is about to return
	                // to the app after tapping on an ad.
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                // Code to be executed when an ad request fails.
	            }

	            @Override
	            public void onAdLeftApplication() {
	                // Code to be executed when the user has left the app.
	            }

	            @Override
	            public void onAdLoaded() {
	                // Records that a banner has loaded, so that OnGetAdViewState can report it.
	                GpTouchGameInit.SetBannerAdState( 1 );
	            }
	         });
		}
		
		// The interstitial is created whether or not the AdMob flag is set. Its state codes are 0
		// while a load is pending, 1 once loaded, 2 after a failed load and 3 after it closes.
		// OnGetFullAdState returns the current code.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		GpTouchGameInit.SetFullAdState( 0 );
		adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		
		interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                Log.d("Interstitial","onReceivedAdFullad close.");
            	GpTouchGameInit.SetFullAdState( 3 );
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            	Log.d("Interstitial","onReceivedAdFullad fail.");
            	GpTouchGameInit.SetFullAdState( 2 );
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdLoaded() {
            	Log.d("Interstitial","onReceivedAdFullad Open.");
            	GpTouchGameInit.SetFullAdState( 1 );
            }
         });
		
		
		if( GpTouchGameInit.IsUseAdMob() ){
		// The medium-rectangle banner loads straight away but starts disabled and gone.
		// OnSetAbMobHalf toggles it later.
		adLayoutHalf = (LinearLayout) findViewById(R.id.adMobHalfView);
		adviewHalf = new AdView(this);
		
		adviewHalf.setAdSize(AdSize.MEDIUM_RECTANGLE);
		
		adviewHalf.setAdUnitId("ca-app-pub-0000000000000000/0000000003");

        AdRequest adRequest = new AdRequest.Builder().build();
        adviewHalf.loadAd(adRequest);
        adLayoutHalf.addView(adviewHalf);
        adLayoutHalf.setEnabled(false);
		adLayoutHalf.setVisibility(View.GONE);
        adviewHalf.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            	Log.d("LOG_Fail","error");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
            	Log.d("LOG_OK","onAdLoaded");
            }
         });
		}

		GpTouchSound.initSFXSounds(15);
		
		GpTouchGameInit.SetShowAlert( false );
		
		// ARM
		if( GpTouchGameInit.IsUseArm() ){
			// When the ARM check is in use, IsArmPassed is invoked and its return value is not
			// used here. When it is not in use, the pass flag is set to true directly.
			GpTouchGameInit.IsArmPassed();
		} else {
			GpTouchGameInit.SetArmPassed( true );
		}
		
		//for network
		network = new GpTouchNetwork(GpTouchGameInit.IsFullNetwork());
		
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        
        // Called once the views, ads, sound and network objects created above exist.
        initializeJNIGlobalRef();
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        
        System.out.println("<<//////// onPause ////////>>");
        
        // Native pause runs before sounds stop. bPaused pairs this call with the nativeResume call
        // in onResume.
        nativePause();
    	GpTouchSound.stopAllSound();
    	
    	bPaused = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        System.out.println("<<//////// onResume ////////>>");
    	
        // The flag is set by gettnkADList. On the first resume after the offer list, the withdrawn
        // points go to native code. The flag is cleared first so that later resumes do not
        // withdraw the points again.
        if (GpTouchGameInit.GetShowTnk()) {
		    GpTouchGameInit.SetShowTnk(false);
		    nativeTnkCashPoint( gettnkCashPoint() );
		}
        
        if (bPaused) {
        	bPaused = false;
        	
        	nativeResume();	
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if( GpTouchGameInit.IsUseAdMob() ){
        	// Mirrors onCreate, where adview is created only under the same flag.
        	adview.destroy();
        }
        
        System.out.println("<<//////// onDestroy ////////>>");
        
        GpTouchSound.stopAllSound();
        GpTouchSound.releaseAll();
        
        System.out.println("<<//////// stopAllSound ////////>>");
        
        // Native teardown runs after every sound has been stopped and released.
        nativeDestroy(); 
        
        System.out.println("<<//////// nativeDestroy ////////>>");

        // Drops the static references to the destroyed activity and to the renderer that the label
        // methods use.
        myActivity = null;
        GpTouchRenderer.mRenderer = null;
		
		if (network != null) {
			network = null;
		}
		
		if (gptouchSensor != null) {
			// Listeners are stopped before the reference is dropped, because both wrapper calls go
			// through the static gptouchSensor.
			GpTouchSensorEnable(false);
			GpTouchSensorStopAllListener();
			gptouchSensor = null;
		}
		
        // Ends the whole process, so none of the static state in this class carries over into a
        // later launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Reads an asset fully and passes its bytes to nativeSetTexture. It returns 1 on success and 0
     * if opening or reading throws. The buffer is sized from the available() estimate, and the
     * loop keeps appending chunks to the output stream until end of stream, so data beyond that
     * estimate is still collected.
     */
    private static int loadTextureFromImage( final String _name ) {
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		int readLen;

		
		try {
			is = myActivity.getAssets().open( _name );
			byte[] buffer = new byte[is.available()];	/* Read entire file into buffer at once. */
			bo = new ByteArrayOutputStream();
			while( (readLen = is.read(buffer)) != -1 )
				bo.write( buffer, 0, readLen );		/* So the last chunk will be correctly written */

			is.close();	/* Close stream. */
			byte[] rtnBytes = bo.toByteArray();	/* get bytes. */
			bo.close();
			nativeSetTexture( rtnBytes );
			return 1;

		} catch ( final IOException e ) {
		} finally {
	        if (is != null) try { is.close(); } catch (IOException e) {}
	        if (bo != null) try { bo.close(); } catch (IOException e) {}
	    }

		return 0;
	}
    
    /**
     * Reads the whole asset the same way as loadTextureFromImage, but hands the bytes to
     * nativeSetDataForSize. It returns 1 on success and 0 when the asset cannot be opened or read.
     */
    private static int getResFileSize( final String _name ) {
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		int readLen;

		try {
			is = myActivity.getAssets().open( _name );
			byte[] buffer = new byte[is.available()];	/* Read entire file into buffer at once. */
			bo = new ByteArrayOutputStream();
			while( (readLen = is.read(buffer)) != -1 )
				bo.write( buffer, 0, readLen );		/* So the last chunk will be correctly written */

			is.close();	/* Close stream. */
			byte[] rtnBytes = bo.toByteArray();	/* get bytes. */
			bo.close();
			nativeSetDataForSize( rtnBytes );
			return 1;

		} catch ( final IOException e ) {
		} finally {
	        if (is != null) try { is.close(); } catch (IOException e) {}
	        if (bo != null) try { bo.close(); } catch (IOException e) {}
	    }

		return 0;
	}
    
	/**
	 * This and the following label methods forward unchanged to the static renderer instance,
	 * which onDestroy sets to null.
	 */
	private static void initGLTextLabel(final String text, final int fontSize, final int r, final int g, final int b, final int labelType) {
		GpTouchRenderer.mRenderer.initLabelText(text, fontSize, r, g, b, labelType);
	}
	
	private static void initGLTextMultiLabel(final String text1,final String text2,final String text3,final String text4,final String text5, 
			final String text6,final String text7,final String text8,final String text9,
			final int textCount,final int fontSize,final int r,final int g,final int b,final int labelType) {
		GpTouchRenderer.mRenderer.initLabelMultiText(text1, text2, text3, text4, text5, text6, text7, text8, text9, textCount,fontSize, r, g, b,labelType);
	}

	private static void drawGLTextLabel(final int x, final int y, final int labelIndex, final int labelType) {
		GpTouchRenderer.mRenderer.drawLabelText(x, y, labelIndex, labelType);
	}
	
	private static void deleteGLTextLabel(final int labelType) {
		GpTouchRenderer.mRenderer.deleteLabelText(labelType);
	}
	
	private static int getGLTextLabelWidth(final int labelID, final int labelType) {
		return GpTouchRenderer.mRenderer.getLabelTextWidth(labelID, labelType);
	}

	/**
	 * Returns the asset's available() byte estimate, or 0 when it cannot be opened. An empty asset
	 * therefore also gives 0.
	 */
	private static int isAssetExist( final String _fileName ) {
		InputStream is = null;
		int rtnSize = 0;
		
		try {
			is = myActivity.getAssets().open( _fileName );
			rtnSize = is.available();
		} catch ( final IOException e ) {
		} finally {
	        if (is != null) try { is.close(); } catch (IOException e) {}
	    }

		return rtnSize;
	}
	
	/**
	 * Uses the same read loop as loadTextureFromImage but returns the bytes to the caller instead.
	 * It returns null when any I/O step throws.
	 */
	private static byte[] readAssete( final String _fileName ) {
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		int readLen;

		try {
			is = myActivity.getAssets().open( _fileName );
			byte[] buffer = new byte[is.available()];	/* Read entire file into buffer at once. */
			bo = new ByteArrayOutputStream();
			while( (readLen = is.read(buffer)) != -1 )
				bo.write( buffer, 0, readLen );		/* So the last chunk will be correctly written */

			is.close();	/* Close stream. */
			byte[] rtnBytes = bo.toByteArray();	/* get bytes. */
			bo.close();
			
			return rtnBytes;
		} catch ( final IOException e ) {
		} finally {
	        if (is != null) try { is.close(); } catch (IOException e) {}
	        if (bo != null) try { bo.close(); } catch (IOException e) {}
	    }

		return null;
	}
	
	/**
	 * Looks in the app's private file storage rather than in the assets. It returns available()
	 * for the file, or 0 when the file is missing or unreadable, so an empty file also reports 0.
	 */
	private static int isFileExist( final String _name ) {
        InputStream is = null;
        int rtnData = 0;

		try {
			is = myActivity.openFileInput( _name );
			
			rtnData = is.available();
			
		} catch ( final FileNotFoundException e ) {
		} catch ( IOException e ) {
		} finally {
			if (is != null) try { is.close(); } catch (IOException e) {}
	    }
		
		return rtnData;
	}
	
	/**
	 * Lines from the last readTextFile call and their count. Both are reset at the start of every
	 * call, so a failed or empty read leaves null and 0.
	 */
	public static String[] getString = null;
	public static int    totalLineCnt = 0;
	private static int readTextFile(final String _fileName ) {
		getString = null;
		totalLineCnt = 0;
		try {
			final InputStream instream = myActivity.getAssets().open( _fileName );
            final Vector  vec = new Vector();

			String strLine;

			if ( instream.available() > 0 ) {
                
                // Decodes the asset as EUC-KR text. An asset whose available() is 0 skips this
                // block and yields 0 lines.
                final InputStreamReader inputreader = new InputStreamReader(instream, "euc-kr");
                final BufferedReader buffreader = new BufferedReader(inputreader);

                while( true )
                {
                   strLine = buffreader.readLine();
                   System.out.println("==== readTextFile: " + strLine + "  ====");
                   
                   if( strLine == null )
                      break;
                   else
                      vec.addElement(strLine);
                }
                
                inputreader.close();
                buffreader.close();
                
                // Copies the vector into a plain array. For example, a three-line asset gives
                // totalLineCnt 3 and fills getString[0] to getString[2].
                totalLineCnt = vec.size();
                getString = new String[totalLineCnt];

                for( int i = 0 ; i < totalLineCnt ; i ++ )
            	   getString[i] = (String)vec.elementAt(i);
                vec.removeAllElements();
			}
			
         instream.close();

		} catch ( final IOException e ) {
			System.out.println("==== readTextFile: " + _fileName + " read error ====");
		}
		
		return totalLineCnt;
	}
	
	/**
	 * Encodes the string as KSC5601 bytes for nativeSetString. If encoding throws, nothing is
	 * sent.
	 */
	private static void getJavaString(final String srcString)
	{
		try {
		nativeSetString(srcString.getBytes("KSC5601"));
		}catch( final Exception e) {
		}
		
	}

	/**
	 * Writes pData to a private file, replacing any earlier contents because MODE_PRIVATE does not
	 * append. Every error is swallowed.
	 */
	private static void saveFile( final String _name, final byte[] pData ) {
		FileOutputStream bos = null;
		
		try {

			bos = myActivity.openFileOutput( _name, Context.MODE_PRIVATE );
			
			bos.write( pData );
			bos.flush();

		} catch ( final Exception e ) {
		} finally {
	        if (bos != null) try { bos.close(); } catch (Exception e) {}
	    }
	}
	
	/**
	 * Reads a private file in 1024-byte chunks and returns every byte. It returns null when the
	 * file is missing or a read fails.
	 */
	private static byte[] loadFile( final String _name ) {
        InputStream is = null;
        ByteArrayOutputStream bo = null;
		int readLen;

		try {
			is = myActivity.openFileInput( _name );
			byte[] buffer = new byte[1024];
			bo = new ByteArrayOutputStream();
			while( (readLen = is.read(buffer)) != -1 )
				bo.write( buffer, 0, readLen );		/* So the last chunk will be correctly written */

			is.close();	/* Close stream. */
			byte[] rtnData = bo.toByteArray();	/* get bytes. */
			bo.close();
			
			return rtnData;
			
		} catch ( final Exception e ) {
		} finally {
			if (is != null) try { is.close(); } catch (IOException e) {}
			if (bo != null) try { bo.close(); } catch (IOException e) {}
	    }
		
		return null;
	}
	
	/**
	 * Absolute path of the app's private files directory, the same directory that saveFile and
	 * loadFile use through openFileOutput and openFileInput.
	 */
	private static String getAbsolueFilePath() {
		
		final String filePath = myActivity.getFilesDir().getAbsolutePath();
		
		return filePath;
	}
	
    /**
     * Converts frames per second into a period in nanoseconds, capped at 60 frames per second. For
     * example, 30 gives 33,333,333 ns, and 120 is clamped to 60, giving 16,666,666 ns. An interval
     * of 0 makes the division infinite, and the long cast turns that into Long.MAX_VALUE.
     */
    private static void setAnimationInterval(int interval) {
    	
    	final long NANOSECONDSPERSECOND = 1000000000L;
    	
    	if (interval > 60) {
    		interval = 60;
    	}
    	
    	mAnimationInterval = (long)((1.0 / interval) * NANOSECONDSPERSECOND);
    }

	public static void OnSoundMakeList(final String[] sndList , final int nMax)
	{
		Log.d("MY_LOG", "OnSoundMakeList@#@#@#@#@#@#@");
		GpTouchSound.makeSoundList( sndList , nMax );
	}
	
	//OnSoundLoad
	private static void OnSoundLoad(final int sndID, final boolean isLoop ) {
		System.out.println("===== OnSoundLoad(0) sndID:" + sndID + ",isLoop:" + isLoop);
		GpTouchSound.loadSoundEx( sndID, isLoop );
	}
	private static void OnSoundRelease() {
		GpTouchSound.stopAllSound();
		GpTouchSound.releaseSFXSound();
	}
	/**
	 * At volume 0, a looping request stops the background music instead of starting it.
	 * Non-looping sounds still reach playIdxSound at volume 0.
	 */
	private static void OnSoundPlay(final int sndID, final boolean isLoop) {
		final int nVol = GpTouchSound.getVolume();
		
		if (nVol == 0 && isLoop) {
			GpTouchSound.stopBGMSound();
		}
		else{
			GpTouchSound.playIdxSound( sndID, isLoop );
		}
	}
	
	/**
	 * Plays only when the volume is non-zero. At 0 the call does nothing.
	 */
	private static void OnSoundPlayNoLoop(final int sndID){
		final int nVol = GpTouchSound.getVolume();
		
		if (nVol == 0) {
			
		}else{
			GpTouchSound.playIdxSoundNoLoop( sndID );
		}
	}
	
	/**
	 * Same volume gate as OnSoundPlayNoLoop, applied to the effect-playing call.
	 */
	private static void OnSoundPlaySfx(final int sndID){
		final int nVol = GpTouchSound.getVolume();
		
		if (nVol == 0) {
			
		}else{
			GpTouchSound.playIdxSoundSfx( sndID );
		}
	}
	
	/**
	 * vol is divided by 10 with integer division before setVolume, so 75 becomes 7 and 5 becomes
	 * 0. A vol of 0 together with looping skips playback entirely and leaves the volume unchanged.
	 */
	private static void OnSoundPlayBGMforPath(final String path, final int vol, final boolean isLoop) {
		if (vol == 0 && isLoop) {
			
		}else{
			GpTouchSound.setVolume( vol / 10 );
			GpTouchSound.playPathSound( path, isLoop );
		}
	}
	
	private static void OnStopSound() {
		GpTouchSound.stopAllSound();
	}
	
	//OnVibrate
	private static void OnVibrate(final int time) {
		System.out.println("===== OnVibrate() time:" + time);
		GpTouchSound.Vibrator( time );
	}
	
	private static void OnSetBGMVolume(final int vol) {
		
	}
	
	private void OnMoviePlay(final String Path) {
	}
	
	public static int OnGetAdViewState(){
		return GpTouchGameInit.GetBannerAdState();
	}
	
	/**
	 * Does nothing unless AdMob is enabled, which is the only case where adLayout exists. The flag
	 * is stored first and the UI thread reads it back later, so after quick successive calls the
	 * last stored value decides visibility.
	 */
	public static void OnSetAdMob( final boolean b ) {
		if( !GpTouchGameInit.IsUseAdMob() ){
			return;
		}
		
		GpTouchGameInit.SetShowAdMob( b );
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( GpTouchGameInit.isShowAdMob() ){
					adLayout.setEnabled(true);
		            adLayout.setVisibility(View.VISIBLE);
				}else{
					adLayout.setEnabled(false);
		            adLayout.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	/**
	 * Same pattern as OnSetAdMob, applied to the medium-rectangle banner and its separate flag.
	 */
	public static void OnSetAbMobHalf( final boolean b ) {
		if( !GpTouchGameInit.IsUseAdMob() ){
			return;
		}
		GpTouchGameInit.SetShowAdMobHalf( b );
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( GpTouchGameInit.isShowAdMobHalf() ){
					adLayoutHalf.setEnabled(true);
		            adLayoutHalf.setVisibility(View.VISIBLE);
				}else{
					adLayoutHalf.setEnabled(false);
		            adLayoutHalf.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	/**
	 * Requests a new interstitial on the UI thread and resets the state to 0 until the listener
	 * reports 1, 2 or 3. The argument b is not read.
	 */
	public static void OnSetFullAdMob( final boolean b ){
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GpTouchGameInit.SetFullAdState( 0 );
				interstitialAd.loadAd(adRequest1);
			}
		});
	}
	
	/**
	 * Shows the interstitial on the UI thread. OnGetFullAdState tells whether a load has
	 * completed, which is state 1.
	 */
	public static void OnSetFullAdView( final boolean b ){
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}
	
	public static int OnGetFullAdState(){
		return GpTouchGameInit.GetFullAdState();
	}
	
	public static int getWidth() {
		return mWidth;
	}

	public static int getHeight() {
		return mHeight;
	}
	
	/**
	 * Ignored while mOpendWebView is set. The scale factors from onCreate are applied before
	 * initView and calculateView lay out the x, y, w, h rectangle, and then the page is opened and
	 * shown.
	 */
	public static void openWebView( final String url, final int x, final int y, final int w, final int h){
		if( mOpendWebView ){
			return;
		}
		
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.setScale(mScaleW, mScaleH);
				mWebView.initView(x, y, w, h);
				mWebView.calculateView();
				mWebView.openUrl(url);
				mWebView.setVisibility(View.VISIBLE);
				layout.requestLayout();
				mOpendWebView = true;
			}
		});
	}
	
	/**
	 * Only toggles visibility through the stored flag. Unlike closeWebView, it neither closes the
	 * page nor clears mOpendWebView.
	 */
	public static void setWebView( final boolean b ){
		GpTouchGameInit.SetShowWebView( b );
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( GpTouchGameInit.isShowWebView() ){
					mWebView.setVisibility(View.VISIBLE);
				}else{
					mWebView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Ignored unless a web view is open. It closes the page, hides the view and clears the flag so
	 * that openWebView accepts the next call.
	 */
	public static void closeWebView() {
		if( !mOpendWebView ){
			return;
		}
		
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.closeUrl();
				mWebView.setVisibility(View.INVISIBLE);
				layout.requestLayout();
				mOpendWebView = false;
			}
		});
	}
	
	public static void OnSetNickname( final boolean b ) {
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW. startActivity throws if no activity
	 * can handle it.
	 */
	public static void jumpToURL( final String url ) {
    	System.out.println("===== jumpToURL() ");

    	final Uri u = Uri.parse(url);

    	final Intent it = new Intent(Intent.ACTION_VIEW, u);
    	
    	myActivity.startActivity(it);
	}
	
	/**
	 * Reuses the same sensor object across calls. It enables the object each time before choosing
	 * which of the four sensors to use.
	 */
	public static void GpTouchSensorInitialize( final boolean  bOrientaion, final boolean bMagnetic, final boolean bAcceleration, final boolean bGyroscope) {
		if (gptouchSensor == null) {
			gptouchSensor = new GpTouchSensor( myActivity.getBaseContext() );
		}
		
		gptouchSensor.GpTouchSensorEnable(true);
		gptouchSensor.InitializeGpTouchSensor( bOrientaion, bMagnetic, bAcceleration, bGyroscope );
	}
	
	/**
	 * This wrapper and the orientation and acceleration queries below all require
	 * GpTouchSensorInitialize to have created gptouchSensor first.
	 */
	public static void GpTouchSensorEnable( final boolean b) {
		gptouchSensor.GpTouchSensorEnable(b);
	}
	
	public static void GpTouchSensorOrientationType(final int type) {
		gptouchSensor.InitGpTouchSensorOrientationType(type);
	}
	
	public static boolean IsGpTouchSensorTopOrientation() {
		return gptouchSensor.IsTopOrientaion();
	}
	public static boolean IsGpTouchSensorBottomOrientation() {
		return gptouchSensor.IsBottomOrientaion();
	}
	
	public static boolean  IsGpTouchSensorLeftOrientation() {
		return gptouchSensor.IsLeftOrientaion();
	}
	
	public static boolean IsGpTouchSensorRightOrientation() {
		return gptouchSensor.IsRightOrientaion();
	}
	
	public static int IsGpTouchSensorXInc() {
		return gptouchSensor.GetOrientationXInc();
	}
	public static int IsGpTouchSensorYInc() {
		return gptouchSensor.GetOrientationYInc();
	}
	
	// Acceleration
	
	public static boolean IsGpTouchSensorTopAcceleration() {
		return gptouchSensor.IsTopAcceleration();
	}
	public static boolean IsGpTouchSensorBottomAcceleration() {
		return gptouchSensor.IsBottomAcceleration();
	}
	
	public static boolean  IsGpTouchSensorLeftAcceleration() {
		return gptouchSensor.IsLeftAcceleration();
	}
	
	public static boolean IsGpTouchSensorRightAcceleration() {
		return gptouchSensor.IsRightAcceleration();
	}
	
	public static int GpTouchSensorGetCurrentRoll() {
		return gptouchSensor.GetAccelerationCurrentRoll();
	}
	
	public static int GpTouchSensorGetCurrentPitch() {
		return gptouchSensor.GetAccelerationCurrentPitch();
	}
	
	public static int GpTouchSensorGetCurrentAzimuth() {
		return gptouchSensor.GetAccelerationCurrentAzimuth();
	}

	public static void GpTouchSensorStopAllListener() {
		gptouchSensor.StopAllListener();
	}
	
	public static int GetPhoneModel() {
		return GpTouchGameInit.GetPhoneModel();
	}
	
	private static void GpTouchRequestPurchase(final int itemBuySeq, final String itemPaycode, final byte[] itemName) {
		GpTouchNetwork.GpTouchRequestPurchase(itemBuySeq, itemPaycode, itemName);
	}
	
	/**
	 * Returns the line-1 number as bytes, falling back to a fixed placeholder when none is
	 * available. A number of 10 or more characters that does not start with 01 is cut to its last
	 * 10 characters and prefixed with 0. For example, +821012345678 becomes 01012345678.
	 */
	private static byte[] getPhoneNumber()
	{
		final TelephonyManager tMgr =(TelephonyManager)myActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String str = tMgr.getLine1Number();
        if(str==null || str.length()<=0)
        	str="01012345678";
        final int length = str.length();  
        if(!(str.substring(0, 2).equals("01"))&&length>=10)
        str = "0"+str.substring(length-10,length);
        return str.getBytes();
	}
	
	public static String s_NickName="";
	/**
	 * Returns the KSC5601 bytes of s_NickName, which getTextEdit sets. It returns null if encoding
	 * throws.
	 */
	private static byte[] getNickName()
	{
		byte[] stringByte=null;
		try {
			stringByte=s_NickName.getBytes("KSC5601");
		}catch( final Exception e) {
			
		}
		return stringByte;
	}
	
	public static String s_Email="";
	
	public static void getTextEdit(final String str)
	{
		s_NickName = str;
	}
	
	/**
	 * This and the following setAutomata methods forward to the EchoEditText created in onCreate.
	 */
	public static void setAutomataEnable(final boolean enable)
	{
		mInputText.setEnable( enable );
	}
	
	public static void setAutomataChangable(final boolean change)
	{
		mInputText.setChangable( change );
	}
	
	public static void setAutomataMode(final int mode)
	{
		mInputText.setMode( mode );
	}
	
	public static void setAutomataText(final byte[] text)
	{
		mInputText.setText( text );
	}
	
	public static void setAutomataMaxTextSize(final int size)
	{
		mInputText.setMaxTextSize( size );		
	}

	public static boolean CallKakaoTalkLink( final String message, final String url ) throws UnsupportedEncodingException {
		boolean b = false;
		
		return b;
	}

	/**
	 * Native heap figures in bytes, taken from android.os.Debug.
	 */
	public static long AppTotalMemory(){
		return Debug.getNativeHeapSize();
	}
	
	public static long AppFreeMemory(){
		return Debug.getNativeHeapFreeSize();
	}
	
	public static long AppAllocMemory(){
		return Debug.getNativeHeapAllocatedSize();
	}
	
	public static boolean getSamTab10()
	{
		boolean result = false;
		
        return result;
	}
	
	public static boolean getInstallApp( final int type ){
   		return myActivity.AppInstallCheck( type );
	}
	
	/**
	 * Sets the flag that onResume checks, so that points are withdrawn once the user returns from
	 * the offer list.
	 */
	public static void gettnkADList() {
        Log.i("#TNK", "Tnk AddList Call");
		GpTouchGameInit.SetShowTnk( true );
        
        TnkSession.showAdList(myActivity, "");
	}

	/**
	 * The value returned is whatever TnkSession.withdrawPoints reports. onResume forwards it to
	 * nativeTnkCashPoint.
	 */
	public static int gettnkCashPoint() {
		int cashPoint=0;
        Log.i("#TNK", "Tnk Get cashPoint" + cashPoint);
		
        return TnkSession.withdrawPoints(myActivity, "Point Receive");
	}
	
	/**
	 * Maps the ORIENTATION codes to requested activity orientations, with sensor rotation as the
	 * fallback.
	 */
	public static void setOrientation( final int type ){
		if( type == ORIENTATION_ROTATE ){
			myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else if( type == ORIENTATION_LANDSCAPE ){
			myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if( type == ORIENTATION_PORTRAIT ){
			myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	public static void OnDestroyApp() {
		myActivity.destroyApp();
	}

	public static int OnGetSystemYear() {
		int year = new GregorianCalendar().get(Calendar.YEAR);
		return year;
	}

	public static int OnGetSystemMonth() {
		// Calendar months are 0-based, so 1 is added. January is returned as 1 and December as 12.
		int month = new GregorianCalendar().get(Calendar.MONTH) + 1;
		return month;
	}
	
	public static int OnGetSystemDay() {
		// Day of the month, from 1 to 31, taken from the default time zone like the other clock
		// readers.
		int day = new GregorianCalendar().get(Calendar.DATE);
		return day;
	}

	public static int OnGetSystemHour() {
		// Hour on the 24-hour clock, so 3 p.m. is returned as 15.
		int hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
		return hour;
	}
	
	public static int OnGetSystemMinute() {
		int minute = new GregorianCalendar().get(Calendar.MINUTE);
		return minute;
	}
	
	/**
	 * Returns 0 and records nation 0 when the configured locale's country code is exactly KR. Any
	 * other country, including an empty code, returns 1 and records nation 1.
	 */
	public static int OnGetNation() {
		Locale location = myActivity.getResources().getConfiguration().locale;
		int nation = 0;
		
		if (location.getCountry().compareTo("KR") == 0) {
			GpTouchGameInit.SetCurNation(0);
		} else {
			GpTouchGameInit.SetCurNation(1);
			nation = 1;
		}
		return nation;
	}
	
    /**
     * Latest response body and its byte length, written by whichever request thread or HTTP task
     * finished last. GpTouchReceiveData and GpTouchReceiveLength return them.
     */
    private static byte[] receiveData = null;
    private static int receiveLength = 0;

	public static EditText etext_Nickname;
	public static EditText etext_Email;
	public static EditText etext_test;
	
    public static int mWidth = 0;
    public static int mHeight = 0;
	
	private static Natives mInstance;
	
	private static FrameLayout mVideoLayout;
	
	private static EchoEditText mInputText;
	
	/**
	 * Tracks whether openWebView has shown a page. closeWebView clears it, and the two methods use
	 * it to ignore repeated calls.
	 */
	private static boolean mOpendWebView = false;
	private static GalaxyWebView mWebView = null;

	/**
	 * Display-to-design scale factors set in onCreate and applied to the in-game web view.
	 */
	public static float mScaleW = 1.0f;
	public static float mScaleH = 1.0f;
	
	private ArmManager arm;
	
	public static final ViewGroup.LayoutParams SCROLLVIEW_LAYOUT_PARAMS_VERTICAL = 
			new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	
	/**
	 * Used for the hidden text input so that it sits at the top left of the frame.
	 */
	public static final FrameLayout.LayoutParams FRAMELAYOUT_TOP_LEFT =
			new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
	
	/**
	 * Builds a hidden WebView with JavaScript enabled inside a padded LinearLayout added to the
	 * frame. On a 720x1280 display the side padding is 720*60/480 = 90 and the bottom padding is
	 * 1280*100/800 = 160. The top adds a shift of 95*1280/800 = 152, so the view starts 312 pixels
	 * down.
	 */
	public void SetNotice(FrameLayout layout)
	{
		
		int randw = 480;
		int randh = 800;
		
		int paddingx = 60;
		int paddingy = 100;
		
		FrameLayout.LayoutParams FRAMELAYOUT_FILL =  new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		WindowManager mWMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		m_nRealScrWidth = mWMgr.getDefaultDisplay().getWidth();
		m_nRealScrHeight = mWMgr.getDefaultDisplay().getHeight();
		m_scaleDX = m_nRealScrWidth/randw;
		m_scaleDY = m_nRealScrHeight/randh;
		
		paddingx = (int)m_nRealScrWidth*paddingx/randw; 
		paddingy = (int)m_nRealScrHeight*paddingy/randh;
		
		webview = new WebView(this);		
		
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(false); 
		
		LinearLayout cvParams = new LinearLayout(myActivity.getBaseContext());
		webview.setVerticalScrollBarEnabled(true);
		webview.setHorizontalScrollBarEnabled(true);
		webview.setLayoutParams(FRAMELAYOUT_FILL);
		int movey=(int)(95*m_nRealScrHeight)/800;
		 cvParams.setPadding( paddingx, paddingy+movey, paddingx, paddingy);
		
		 cvParams.addView(webview);
		 layout.addView(cvParams);
		// The notice stays gone until it is shown through SetWebView.
		webview.setVisibility(View.GONE);
	}

    /**
     * Base notice URL. DownNotice appends the game code and the current noticeVer to this field.
     */
    String addr = "http://203.0.113.10:5501/notice.asp?";
	public static WebView webview;
	
	/**
	 * noticeVer is the version read from the noticever file, and maxVer is the version parsed from
	 * the server response.
	 */
	int noticeVer = 0;
	int maxVer = 0;
	
	/**
	 * noticeVer is still 0 when this runs from onCreate, since only CheckNoticeVersion loads it.
	 * The fetch uses a 10-second connect timeout. Only an HTTP 200 body reaches
	 * CheckNoticeVersion, and every failure is just logged.
	 */
	private void DownNotice() {
		addr += "gamecode=1&ver=" + Integer.toString(noticeVer);
		new Thread(new Runnable() {
		    public void run() {
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(addr);
		        conn = (HttpURLConnection)url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;
		                    html.append(line + '\n');
		                }
		                br.close();
		                CheckNoticeVersion(html.toString());
		            }
		        }
		    } catch(Exception ex) {
		        Log.d("DEBUG", "conn : " + ex.toString());
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * Parses the noticever file as text. A missing file or an empty file both give 0.
	 */
	private int getNoticeVersion() {
		String tmp = "0";
		try {
			FileInputStream fis = openFileInput("noticever");
			byte[] data = new byte[fis.available()];
			if (fis.available() == 0) {
				fis.close();
				return 0;
			}
			while (fis.read(data) != -1) {}
			fis.close();
			tmp = new String(data);
		} catch (Exception e) {
		}
		return Integer.parseInt(tmp);
	}
	
	// Response layout: first digit is the length of the version number, then the version, then the notice html.
	private void CheckNoticeVersion(String html) {
		int htmlLen = html.length();
		// For example, a body starting 3125 followed by the HTML gives Verlen 3 and maxVer 125,
		// and the HTML starts at index 4.
		int Verlen = Integer.parseInt(html.substring(0, 1));
		maxVer = Integer.parseInt(html.substring(1, Verlen + 1));
		String sHtml = html.substring(Verlen + 1, htmlLen);
		noticeVer = getNoticeVersion();
		// The stored HTML is rewritten only when the locally recorded version is lower than the
		// server's version.
		if (noticeVer < maxVer) {
			try {
				// private mode: only this app can read or write the file
				FileOutputStream fos = openFileOutput("notice.html", Context.MODE_PRIVATE);
				fos.write(sHtml.getBytes());
				fos.close();
			} catch (Exception e) {
			}
		}
		// The version file is overwritten with maxVer whether or not the HTML was saved.
		try {
			FileOutputStream fos = openFileOutput("noticever", Context.MODE_PRIVATE);
			fos.write(Integer.toString(maxVer).getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Unlike setWebView, this method stores its flag through SetWebview and then shows or hides
	 * the notice through the activity on the UI thread.
	 */
	public static void SetWebView( final boolean b ){
		GpTouchGameInit.SetWebview( b );
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if( GpTouchGameInit.GetWebview() ){
					myActivity.ShowNotice();
				}else{
					myActivity.HideNotice();
				}
			}
		});
	}
	
    /**
     * true re-registers for push messages and false unregisters.
     */
    public static void set_RunGCM( boolean b ) {
    	if( b ){
    		GCM_reRegister();
    	} else {
    		GCM_unRegister();
    	}
    }
    
    String NoticeHtml="";
    /**
     * Created while the activity is constructed, so message 0 from onCreate is handled on that
     * same thread. Its only work there is to start the download thread.
     */
    public Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				DownNotice();
				break;
			}
	    }
    };
    
    /**
     * Reads the device identifier from the telephony service and logs it before returning it.
     */
    public static String getDeviceId(Context context) {
    	      final TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	      final String getDeviceId = tMgr.getDeviceId();
    	      Log.d("getDeviceId ", getDeviceId);
    	      return getDeviceId;
    	}     
    
  	/**
  	 * These three return the last stored body, its length, and the state code set by the request
  	 * methods and the HTTP task callbacks.
  	 */
  	private static byte[] GpTouchReceiveData() {
  	    return receiveData;
  	}
  	private static int GpTouchReceiveLength() {
  	    return receiveLength;
  	}
  	private static int GpTouchResponseHandler() {
  	    return GpTouchGameInit.GetNetworkState();
  	}
    
    
	// WEB_SEND
	public static void callSendWebPacket(final int type, final int data1, final int data2, final int data3, final int data4, final String data) {
		gstelecom = "GMT";
		boolean res = false;
		
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
			res = true;
		}
		if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			res = true;
		}
		gdata1 = data1;
		gdata2 = data2;
		gdata3 = data3;
		gdata4 = data4;
		
		gdata = data;
		if (!res) {
			GpTouchGameInit.SetNetworkState(3);
		} else {
			GpTouchGameInit.SetNetworkState(-1);
			String sphonenumber = myActivity.getSendPhoneNumber(myActivity);
			// When the number is shorter than 10 characters, phonenumber keeps its value from an
			// earlier call.
			if (sphonenumber.length() >= 10) {
				// Obfuscate the phone number digit by digit before sending it
				byte[] bKTPhone = sphonenumber.getBytes();
				// Each of the first ten bytes, and the eleventh if present, gets its own fixed
				// offset. Any bytes after the eleventh are copied unchanged.
				bKTPhone[0] = (byte) (bKTPhone[0] + 33);
				bKTPhone[1] = (byte) (bKTPhone[1] + 47);
				bKTPhone[2] = (byte) (bKTPhone[2] + 15);
				bKTPhone[3] = (byte) (bKTPhone[3] + 17);
				bKTPhone[4] = (byte) (bKTPhone[4] + 19);
				bKTPhone[5] = (byte) (bKTPhone[5] + 21);
				bKTPhone[6] = (byte) (bKTPhone[6] + 23);
				bKTPhone[7] = (byte) (bKTPhone[7] + 25);
				bKTPhone[8] = (byte) (bKTPhone[8] + 27);
				bKTPhone[9] = (byte) (bKTPhone[9] + 29);
				if (bKTPhone.length > 10) {
					bKTPhone[10] = (byte) (bKTPhone[10] + 31);
				}
				phonenumber = new String(bKTPhone);
			}
			// Each branch starts its own background thread. The shared gdata fields must already
			// hold this call's values, which is why they are assigned above.
			if (type == 0) 		{ setNetworkSendRanking();
			} else if (type == 1) 	{ getNetworkReceiveRanking();
			} else if (type == 2) 	{ getNetworkGiftList();
			} else if (type == 3) 	{ getNetworkGiftReceive();
			} else if (type == 4) 	{ getNetworkDaily();
			} else if (type == 5) 	{ getNetworkGacha();
			} else if (type == 6) 	{ getNetworkWinner();
			}
		}
	}
	
	/**
	 * gdata1 values 0 to 3 map to ranking kinds 100 to 103, sent as mini, and any other value
	 * sends an empty kind. gdata3 is sent as s and gdata as f. On HTTP 200, receiveData and
	 * receiveLength are written before the state is set to 1. Other response codes and any
	 * exception set state 3.
	 */
	public static void setNetworkSendRanking() {
		new Thread(new Runnable() {
		    public void run() {
		            String rankurl = "http://203.0.113.10:5501/setRanks.asp?";
		            String rankingkind = "";
		            rankurl += "nn=" + phonenumber;
		            rankurl += "&code=1";
		            if (gdata1 == 0) rankingkind = "100";
				    else if (gdata1 == 1) rankingkind = "101";
				    else if (gdata1 == 2) rankingkind = "102";
				    else if (gdata1 == 3) rankingkind = "103";
				    
		            rankurl += "&mini=" + rankingkind;
				    rankurl += "&s=" + gdata3;
				    rankurl += "&f=" + gdata;
		    StringBuilder html = new StringBuilder();
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection)url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;        
		                    // Lines are joined without separators, so a body with the two lines a
		                    // and b is stored as ab.
		                    html.append(line);
		                }
		                br.close();
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
	            Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * gdata1 value 0 requests all rankings, and values 1 to 4 map to 100 to 103. This is shifted
	 * by one compared with the mapping in setNetworkSendRanking.
	 */
	public static void getNetworkReceiveRanking() {
		new Thread(new Runnable() {
		    public void run() {
		            String rankurl = "http://203.0.113.10:5501/getRanks.asp?";
		            String mResult = "";
		            String rankingkind = "";
 			    	rankurl += "nn=" + phonenumber;
				    rankurl += "&code=1";
				    
				    if (gdata1 == 0) rankingkind = "all";
				    else if (gdata1 == 1) rankingkind = "100";
				    else if (gdata1 == 2) rankingkind = "101";
				    else if (gdata1 == 3) rankingkind = "102";
				    else if (gdata1 == 4) rankingkind = "103";
				    
				    rankurl += "&idx=" + rankingkind;
		    StringBuilder html = new StringBuilder();
		    
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection) url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;
		                    html.append(line);
		                }
		                br.close();
		                Log.d("mResult ", mResult);
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
		        Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * Sends only the transformed number and gstelecom. No gdata value is used, and the response
	 * handling is the same as for the ranking requests.
	 */
	public static void getNetworkGiftList() {
		new Thread(new Runnable() {
		    public void run() {
		            String rankurl = "http://203.0.113.10:5501/gift2.asp?";
            		rankurl = rankurl + "code=1&nn=" + phonenumber
                              			  + "&tt=" + gstelecom;
		    StringBuilder html = new StringBuilder();
		    
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection) url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;        
		                    html.append(line);
		                }
		                br.close();
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
		        Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * Packs all four integers into a colon-separated gg value. For example, 5, 0, 12 and 3 become
	 * 5:0:12:3.
	 */
	public static void getNetworkGiftReceive() {
		new Thread(new Runnable() {
		    public void run() { 
		            String rankurl = "http://203.0.113.10:5501/insertgift.asp?";
		            String retGameCode = "";
		            retGameCode += gdata1 + ":";
		            retGameCode += gdata2 + ":";
		            retGameCode += gdata3 + ":";
		            retGameCode += gdata4;		            
    					rankurl = rankurl + "code=1&nn=" + phonenumber
                        			  + "&tt=" + gstelecom + "&gg=" + retGameCode;
		    StringBuilder html = new StringBuilder();
		    
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection)url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;        
		                    html.append(line);
		                }
		                br.close();
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
		        Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * gdata1 values 0 to 2 choose one of three endpoints, and gdata1 is also sent as type while
	 * gdata2 is sent as b. Any other gdata1 leaves the base empty, so new URL throws and the catch
	 * sets state 3.
	 */
	public static void getNetworkGacha() {
		new Thread(new Runnable() {
		    public void run() { 
		            String rankurl = "";
		            if (gdata1 == 0) {
		            	rankurl = "http://203.0.113.10:5501/getGaCha0.asp?";
		            } else if (gdata1 == 1) {
		            	rankurl = "http://203.0.113.10:5501/getGaCha1.asp?";
		            } else if (gdata1 == 2) {
		            	rankurl = "http://203.0.113.10:5501/getGaCha2.asp?";
		            } 
		            rankurl += "nn=" + phonenumber;
		            rankurl += "&code=1";
		            rankurl += "&type=" + gdata1;
		            rankurl += "&b=" + gdata2;
		    StringBuilder html = new StringBuilder();
		    
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection)url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;        
		                    html.append(line);
		                }
		                br.close();
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
		        Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * Sends only the number and the game code, and stores the response as the other requests do.
	 */
	public static void getNetworkWinner() {
		new Thread(new Runnable() {
		    public void run() { 
		    	String rankurl = "http://203.0.113.10:5501/getwin.asp?";
		        rankurl += "nn=" + phonenumber;
		        rankurl += "&code=1";
		    StringBuilder html = new StringBuilder();
		    
		    HttpURLConnection conn = null;
		    try {
		        URL url = new URL(rankurl);
		        conn = (HttpURLConnection)url.openConnection();
		        if(conn != null){
		            conn.setConnectTimeout(10000);
		            conn.setUseCaches(false);
		            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		                for(;;){
		                    String line = br.readLine();
		                    if(line == null) break;        
		                    html.append(line);
		                }
		                br.close();
		                receiveData = html.toString().getBytes();
		                receiveLength = receiveData.length;
		                GpTouchGameInit.SetNetworkState(1);
		            } else {
		                GpTouchGameInit.SetNetworkState(3);
		            }
		        }
		    } catch(Exception e) {
		        Log.d("err ", e.toString());
		        GpTouchGameInit.SetNetworkState(3);
		    } finally {
		        if (conn != null) conn.disconnect();
		    }
		    }
		}).start();
	}
	
	/**
	 * Same request pattern as getNetworkWinner, sent to the daily endpoint.
	 */
	public static void getNetworkDaily() {
		new Thread(new Runnable() {
		public void run() {
	            String rankurl = "http://203.0.113.10:5501/getDaily.asp?";
	            rankurl += "nn=" + phonenumber;
	            rankurl +="&code=1";
	    StringBuilder html = new StringBuilder();
	    
	    HttpURLConnection conn = null;
	    try {
	        URL url = new URL(rankurl);
	        conn = (HttpURLConnection)url.openConnection();
	        if(conn != null){
	            conn.setConnectTimeout(10000);
	            conn.setUseCaches(false);
	            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	                for(;;){
	                    String line = br.readLine();
	                    if(line == null) break;
	                    html.append(line);
	                }
	                br.close();
	                receiveData = html.toString().getBytes();
	                receiveLength = receiveData.length;
	                GpTouchGameInit.SetNetworkState(1);
	            } else {
	                GpTouchGameInit.SetNetworkState(3);
	            }
	        }
	    } catch(Exception e) {
	        Log.d("err ", e.toString());
	        GpTouchGameInit.SetNetworkState(3);
	    } finally {
	        if (conn != null) conn.disconnect();
	    }
	    }
		}).start();
	}
	
	private String AID = "YOUR_ARM_AID";
	
	public static native void initializeJNIGlobalRef();
	
	
	/**
	 * These are implemented in the library loaded by the static block. Calling any of them before
	 * that load completes would fail.
	 */
	public static native void nativeInit(int width, int height);
	public static native void nativeRender();
	public static native void nativePause();
	public static native void nativeResume();
	public static native void nativeResize(int width, int height);
	public static native void nativeDestroy();
	public static native void nativeInitAppValue();
	public static native void nativeSetTexture( byte[] _bytes );
	public static native void nativeSetDataForSize( byte[] _bytes );
	public static native void nativeSetString(byte[] _bytes);
	public static native void nativeReloadTexture();
	public static native void nativeReInit(int width, int height);
	public static native void nativeTouchesCancel(float x, float y);
	public static native void nativeTouchesMove(float x, float y);
	public static native void nativeTouchesBegin(float x, float y);
	public static native void nativeTouchesEnd(float x, float y);
	public static native void nativeTouchesClear(float x, float y);
	public static native void nativeTextEnter(int type, int lengt);
    public static native void nativeGetOrientation( int type );
    public static native void nativeSetPaths( String apkPath );
    public static native void nativeTnkCashPoint( int cash );
    public static native void nativePurchaseState( int amount, int status );

	public static native void setTextureEx(byte[] textureData,int width, int height,int format);

	/**
	 * An error from the HTTP task sets state 3 and clears _task.
	 */
	@Override
	public void OnHttpTaskError(Exception ex) {
		Log.w("WEB_RECEIVE", "OnHttpTaskError():" + ex.toString());
		GpTouchGameInit.SetNetworkState(3);
		_task = null;
	}

	@Override
	public void OnHttpTaskProgressUpdate(int maxStep, int currStep) {
		Log.w("WEB_RECEIVE", "OnHttpTaskProgressUpdate()");
		// State 2 marks a task in progress until it finishes or fails.
		GpTouchGameInit.SetNetworkState(2);
	}

	@Override
	public void OnHttpTaskCancel() {
		Log.w("WEB_RECEIVE", "OnHttpTaskCancel()");
		_task = null;
	}

	@Override
	public void OnHttpTaskFisinsh(byte[] result) {
		Log.w("WEB_RECEIVE", "OnHttpTaskFisinsh()");
		if(result != null)
			   Log.d("mResult2 ", result.toString());
			// The result is kept only when the state is not already 3, so a result arriving after
			// an error does not replace the failure. A null result stores length 0 and still sets
			// state 1.
			if( GpTouchGameInit.GetNetworkState() != 3 ) {
		receiveData = result;
		if (receiveData == null) {
			receiveLength = 0;
		} else {
			receiveLength = result.length;
		}
		GpTouchGameInit.SetNetworkState(1);
			}
		_task = null;
	}
}

/*
 * Loads a two-entry sound list through the engine's calls and checks the state held in
 * GpTouchSound's static fields, read by reflection. Entry 0 plays as looping background music, and
 * entry 1 plays as an effect from the sound pool and through a second player. A path-based music
 * call also plays, and stop and release clear the players and pool. The vibration length reaches
 * the vibrator. A second test shows that an effect whose load failed is not played.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchSound;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

/** The engine's sound list is loaded and played, stopped and released; vibration runs. */
public class SoundTest extends GameTest {
    /**
     * Reads a private static field of GpTouchSound by name, giving null once stop or release has
     * cleared it.
     */
    private static Object sound(String name) throws Exception {
        Field field = GpTouchSound.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Counts the plays the shadow SoundPool recorded in its private playedSounds list.
     */
    private static int effectsPlayed() throws Exception {
        Field played = shadowOf((SoundPool) sound("mSfxSoundPool")).getClass().getDeclaredField("playedSounds");
        played.setAccessible(true);
        return ((List<?>) played.get(shadowOf((SoundPool) sound("mSfxSoundPool")))).size();
    }

    @Test
    public void soundsPlayStopAndRelease() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        // Every source gets a 1000 ms duration so the shadow media players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Natives.OnSoundMakeList(new String[] { "sound/bgm.ogg", "sound/hit.ogg" }, 2);
        Engine.call("OnSoundLoad", 0, true);
        Engine.call("OnSoundPlay", 0, true);
        assertTrue(GpTouchSound.isBGMPlaying());
        assertTrue(((MediaPlayer) sound("mBgmPlayer")).isLooping());

        Engine.call("OnSoundLoad", 1, false);
        Engine.call("OnSoundPlay", 1, false);
        // Playing the effect through OnSoundPlay and again through OnSoundPlaySfx gives two pool
        // plays.
        Engine.call("OnSoundPlaySfx", 1);
        assertEquals(2, effectsPlayed());

        Engine.call("OnSoundPlayNoLoop", 1);
        assertTrue(((MediaPlayer) sound("mPlayer2")).isPlaying());
        Engine.call("OnSoundPlayBGMforPath", "sound/bgm.ogg", 100, false);
        assertTrue(GpTouchSound.isPlaying());

        Engine.call("OnStopSound");
        assertFalse(GpTouchSound.isBGMPlaying() || GpTouchSound.isPlaying());
        // Stopping releases the second player and leaves its field null.
        assertNull(sound("mPlayer2"));
        Engine.call("OnSoundRelease");
        // Release drops the effect pool as well.
        assertNull(sound("mSfxSoundPool"));

        Engine.call("OnVibrate", 300);
        assertEquals(300, shadowOf((Vibrator) natives.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void anEffectThatFailedToLoadIsSkipped() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        Natives.OnSoundMakeList(new String[] { "sound/missing.ogg" }, 1);
        // This load fails, so the play below is skipped and the count stays at 0.
        Engine.call("OnSoundLoad", 0, false);
        Engine.call("OnSoundPlaySfx", 0);
        assertEquals(0, effectsPlayed());
    }
}

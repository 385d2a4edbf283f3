/*
 * Drives the Natives activity through pause, resume, key presses and destroy. It checks the native
 * call recorded for each step and the state left behind afterwards.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchRenderer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import stubs.ShadowNatives;
import stubs.StubGL10;

/** Pause, resume, keys and destroy reach the engine; destroy ends the process. */
public class LifeCycleTest extends GameTest {
    @Test
    public void lifeCycleAndKeysReachTheEngine() throws Exception {
        ActivityController<Natives> controller = Robolectric.buildActivity(Natives.class).setup();
        Natives natives = controller.get();
        // Creating the surface sets GpTouchRenderer.mRenderer, which the destroy below is checked
        // to clear.
        GameStart.renderer(Natives.layout).onSurfaceCreated(new StubGL10().gl, null);

        controller.pause();
        assertEquals(1, ShadowNatives.callsOf("nativePause").size());
        controller.resume();
        assertEquals(1, ShadowNatives.callsOf("nativeResume").size());

        // Back is consumed and passed to the engine as a touch clear carrying -8.0, and the
        // activity is not finished.
        assertTrue(natives.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        Object[] clear = ShadowNatives.callsOf("nativeTouchesClear").get(0);
        assertEquals(-8.0f, (Float) clear[0], 0f);
        assertFalse(natives.isFinishing());

        AudioManager audio = (AudioManager) natives.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Volume down lowers the music stream by one step, from 5 to 4.
        natives.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The engine's exit call only finishes the activity; nativeDestroy comes later, when the
        // controller actually destroys it.
        Natives.OnDestroyApp();
        assertTrue(natives.isFinishing());

        controller.pause().stop().destroy();
        assertEquals(1, ShadowNatives.callsOf("nativeDestroy").size());
        assertEquals(null, GpTouchRenderer.mRenderer);
        // Destroying the activity also kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

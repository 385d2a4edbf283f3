/*
 * Launches the Natives activity, feeds one down, move and up event to the GL surface view, and
 * checks that the engine's begin, move and end touch calls recorded by ShadowNatives each carry
 * that event's x and y as floats.
 */
package game;

import static org.junit.Assert.assertArrayEquals;

import android.view.MotionEvent;
import android.view.View;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGLSurfaceView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ShadowNatives;

/** Touches on the GL view reach the engine from the GL thread. */
public class TouchTest extends GameTest {
    @Test
    public void downMoveAndUpReachTheEngine() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        View view = Engine.view(GpTouchGLSurfaceView.class);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 60, 0));
        // Only the end call is waited for; the asserts then read begin and move at once, so the
        // test relies on the three events being delivered in order.
        Engine.waitFor(() -> ShadowNatives.callsOf("nativeTouchesEnd").size() == 1);
        assertArrayEquals(new Object[] { 10f, 20f }, ShadowNatives.callsOf("nativeTouchesBegin").get(0));
        assertArrayEquals(new Object[] { 30f, 40f }, ShadowNatives.callsOf("nativeTouchesMove").get(0));
        assertArrayEquals(new Object[] { 50f, 60f }, ShadowNatives.callsOf("nativeTouchesEnd").get(0));
    }
}

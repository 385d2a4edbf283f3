/*
 * Drives GpTouchRenderer with a recording GL10 and checks the native calls that follow. The first
 * onSurfaceChanged goes to nativeInit and later ones go to nativeResize. Each onDrawFrame reaches
 * nativeRender, paced by the animation interval.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchRenderer;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ShadowNatives;
import stubs.StubGL10;

/** The first surface inits the engine, later sizes resize it, frames render at the set pace. */
public class FramesTest extends GameTest {
    @Test
    public void surfaceAndFramesReachTheEngine() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        GpTouchRenderer renderer = GameStart.renderer(Natives.layout);
        StubGL10 gpu = new StubGL10();
        renderer.onSurfaceCreated(gpu.gl, null);
        assertEquals(renderer, GpTouchRenderer.mRenderer);
        renderer.onSurfaceChanged(gpu.gl, 320, 470);
        renderer.onSurfaceChanged(gpu.gl, 470, 320);
        assertArrayEquals(new Object[] { 320, 470 }, ShadowNatives.callsOf("nativeInit").get(0));
        assertArrayEquals(new Object[] { 470, 320 }, ShadowNatives.callsOf("nativeResize").get(0));
        assertEquals(1, ShadowNatives.callsOf("nativeInit").size());

        // An interval of 20 frames per second becomes 50000000 ns, one second divided by 20.
        Engine.call("setAnimationInterval", 20);
        assertEquals(50000000L, Natives.mAnimationInterval);
        renderer.onDrawFrame(gpu.gl);
        long first = System.nanoTime();
        renderer.onDrawFrame(gpu.gl);
        long spacing = System.nanoTime() - first;
        assertEquals(2, ShadowNatives.callsOf("nativeRender").size());
        // Allows 5 ms under the 50 ms interval for timer granularity.
        assertTrue("frames " + spacing + " ns apart", spacing >= 45000000L);
        // The interval is a static field, so it is set back to 60 to keep later tests at full
        // speed.
        Engine.call("setAnimationInterval", 60);
    }
}

/*
 * Makes text labels through the engine's calls and inspects the GL calls a recording GL10 saw.
 * Each label gets one texture and is kept by type under an index. Drawing binds that texture and
 * places a quad at x, y. Deleting a type frees all of its textures in one call and leaves other
 * types alone.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovio.donutshotcostg.Natives;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.FloatBuffer;

import stubs.StubGL10;

/** Text labels become textures kept in sets by type, drawn at x, y and freed a set at a time. */
public class LabelTest extends GameTest {
    /**
     * Reads a label's width by index within a type; it reads 0 once the label has been deleted.
     */
    private static int width(int index, int type) throws Exception {
        return (Integer) Engine.call("getGLTextLabelWidth", index, type);
    }

    @Test
    public void labelsAreMadeDrawnAndFreedBySet() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        StubGL10 gpu = new StubGL10();
        GameStart.renderer(Natives.layout).onSurfaceCreated(gpu.gl, null);

        Engine.call("initGLTextLabel", "Hi", 20, 255, 0, 0, 1);
        Engine.call("initGLTextLabel", "Hello donut", 20, 255, 0, 0, 1);
        // The trailing 2 is the type, so this multi-line label lands at index 0 of type 2.
        Engine.call("initGLTextMultiLabel", "Line one", "Line two", null, null, null, null, null, null, null, 2, 16, 0, 0, 255, 2);
        assertEquals(3, gpu.callsOf("glGenTextures").size());
        assertTrue(width(1, 1) > width(0, 1));
        assertTrue(width(0, 2) > 0);

        Engine.call("drawGLTextLabel", 5, 6, 1, 1);
        // Bind index 3 is the fourth bind, after the three made while creating labels; it binds
        // texture 2, the second label of type 1.
        assertEquals(2, gpu.callsOf("glBindTexture").get(3)[1]);
        FloatBuffer vertices = (FloatBuffer) gpu.callsOf("glVertexPointer").get(0)[3];
        assertEquals(5f, vertices.get(0), 0f);
        assertEquals(6f, vertices.get(1), 0f);
        // The quad's second x is x plus the label width, so the label is drawn at its own width.
        assertEquals(5f + width(1, 1), vertices.get(2), 0f);
        assertEquals(1, gpu.callsOf("glDrawArrays").size());

        Engine.call("deleteGLTextLabel", 1);
        Object[] deleted = gpu.callsOf("glDeleteTextures").get(0);
        assertEquals(2, deleted[0]);
        // Both textures of type 1, names 1 and 2, go in one glDeleteTextures call with a count of
        // 2, while the type 2 label keeps its width.
        assertArrayEquals(new int[] { 1, 2 }, (int[]) deleted[1]);
        assertEquals(0, width(0, 1));
        assertTrue(width(0, 2) > 0);
    }
}

/*
 * Launches Natives and reads stage1.dat straight from the assets as the expected bytes. It then
 * calls the engine-facing methods through Engine.call and compares their results, and the
 * arguments ShadowNatives recorded, with those bytes. Texts, strings and save files are checked
 * the same way: text lines land in Natives.getString, strings reach the engine as KSC5601 bytes,
 * and a saved file loads back unchanged.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvovio.donutshotcostg.Natives;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import stubs.ShadowNatives;

/** Assets go to the engine, texts are read line by line, saves come back as they were. */
public class AssetsTest extends GameTest {
    @Test
    public void assetsAndSavesReachTheEngine() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (InputStream in = natives.getAssets().open("stage1.dat")) {
            in.transferTo(expected);
        }
        byte[] stage = expected.toByteArray();

        // A found asset returns 1 and its bytes reach nativeSetTexture; a missing one returns 0.
        assertEquals(1, Engine.call("loadTextureFromImage", "stage1.dat"));
        assertArrayEquals(stage, (byte[]) ShadowNatives.callsOf("nativeSetTexture").get(0)[0]);
        assertEquals(1, Engine.call("getResFileSize", "stage1.dat"));
        assertArrayEquals(stage, (byte[]) ShadowNatives.callsOf("nativeSetDataForSize").get(0)[0]);
        assertEquals(0, Engine.call("loadTextureFromImage", "missing.png"));
        assertEquals(0, Engine.call("getResFileSize", "missing.png"));
        // isAssetExist returns the asset's size, not just 1, and 0 when it is missing.
        assertEquals(stage.length, Engine.call("isAssetExist", "stage1.dat"));
        assertEquals(0, Engine.call("isAssetExist", "missing.png"));
        assertArrayEquals(stage, (byte[]) Engine.call("readAssete", "stage1.dat"));

        // Returns the number of lines read and fills Natives.getString with them.
        assertEquals(2, Engine.call("readTextFile", "strings.txt"));
        assertArrayEquals(new String[] { "도넛 슛", "Stage 1" }, Natives.getString);

        Engine.call("getJavaString", "도넛");
        assertArrayEquals("도넛".getBytes("KSC5601"), (byte[]) ShadowNatives.callsOf("nativeSetString").get(0)[0]);

        byte[] save = { 3, 1, 4, 1, 5, 9 };
        Engine.call("saveFile", "save.dat", save);
        assertArrayEquals(save, (byte[]) Engine.call("loadFile", "save.dat"));
        // isFileExist also returns the size; a missing file gives 0, and loadFile returns null.
        assertEquals(save.length, Engine.call("isFileExist", "save.dat"));
        assertEquals(0, Engine.call("isFileExist", "none.dat"));
        assertNull(Engine.call("loadFile", "none.dat"));
        assertEquals(natives.getFilesDir().getAbsolutePath(), Engine.call("getAbsolueFilePath"));
    }
}

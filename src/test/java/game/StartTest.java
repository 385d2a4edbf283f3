/*
 * Builds the Natives activity and checks what its start leaves in the layout and in the native
 * calls. These are the GL surface, an invisible web view, hidden text input and notice views, a
 * banner ad in adLayout with the half ad hidden, a network object and a notice address asking for
 * version 0. Start also makes one JNI global reference call and passes the APK path to
 * nativeSetPaths.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGLSurfaceView;
import com.dorvovio.donutshotcostg.spritetext.EchoEditText;
import com.dorvovio.donutshotcostg.ui.GalaxyWebView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import stubs.ShadowNatives;

/** Natives.onCreate builds the screen and hands the engine what it needs. */
public class StartTest extends GameTest {
    @Test
    public void startBuildsTheScreenAndReachesTheEngine() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        // Idles the main looper so work posted during create has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Throws if no GL surface view is in the layout.
        Engine.view(GpTouchGLSurfaceView.class);
        assertEquals(View.INVISIBLE, Engine.view(GalaxyWebView.class).getVisibility());
        assertEquals(View.GONE, Engine.view(EchoEditText.class).getVisibility());
        assertEquals(View.GONE, Natives.webview.getVisibility());
        assertTrue(Natives.adLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, Natives.adLayoutHalf.getVisibility());
        assertNotNull(Natives.network);
        // addr is private, so it is read by reflection.
        Field notice = Natives.class.getDeclaredField("addr");
        notice.setAccessible(true);
        assertTrue(((String) notice.get(natives)).endsWith("notice.asp?gamecode=1&ver=0"));

        assertEquals(1, ShadowNatives.callsOf("initializeJNIGlobalRef").size());
        String apkPath = (String) ShadowNatives.callsOf("nativeSetPaths").get(0)[0];
        assertEquals(natives.getApplicationInfo().sourceDir, apkPath);
        // The path must not be empty, so the equality above cannot pass on two empty values.
        assertFalse(apkPath.isEmpty());
    }
}

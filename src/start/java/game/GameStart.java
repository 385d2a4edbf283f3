package game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGLSurfaceView;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import stubs.BpServer;
import stubs.GameWebServer;
import stubs.ShadowNatives;
import stubs.StubGL10;

/**
 * Starts the game with its stand-ins: Robolectric is the Android host, ShadowNatives the engine,
 * StubGL10 the GPU, GameWebServer and BpServer the servers on loopback (the build points the JVM's
 * proxy settings at them). Natives is launched, its GL surface created and sized and one frame drawn, the
 * main looper idled; then the engine's calls and the screen's views are printed.
 * Run it with: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        GameWebServer web = new GameWebServer(1, "<html><body>Welcome to DonutShot</body></html>");
        BpServer bp = new BpServer();
        // setup takes the activity through create, start and resume.
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        int width = Natives.getWidth();
        int height = Natives.getHeight();

        // Natives.layout is filled in during setup.
        GpTouchRenderer renderer = renderer(Natives.layout);
        StubGL10 gpu = new StubGL10();
        // The GL callbacks are called directly, on this thread, in the order a GL view calls them;
        // the config is null.
        renderer.onSurfaceCreated(gpu.gl, null);
        renderer.onSurfaceChanged(gpu.gl, width, height);
        renderer.onDrawFrame(gpu.gl);
        // Runs the tasks posted to the main looper, such as runOnUiThread work.
        shadowOf(Looper.getMainLooper()).idle();
        File notice = new File(natives.getFilesDir(), "notice.html");
        // Waits up to 100 × 50 ms, 5 s, for notice.html, which is written off this thread.
        for (int i = 0; i < 100 && !notice.exists(); i++) {
            Thread.sleep(50);
        }
        web.stop();
        bp.stop();

        System.out.println("== Game started: " + natives.getClass().getName() + " on a " + width + "x" + height + " screen");
        System.out.println("== Engine calls (libdonutshotcostg stand-in):");
        // Locked while iterating, since other threads may still add calls.
        synchronized (ShadowNatives.calls) {
            for (Object[] call : ShadowNatives.calls) {
                System.out.println("   " + call[0] + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length)));
            }
        }
        System.out.println("== Web server stand-in served: " + web.requests + "; notice.html saved: " + notice.exists());
        System.out.println("== Screen:");
        print(natives.getWindow().getDecorView().findViewById(android.R.id.content), "   ");
    }

    /** The renderer of the GL view that Natives put in its layout. */
    static GpTouchRenderer renderer(ViewGroup layout) throws Exception {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof GpTouchGLSurfaceView) {
                // The field is read by name through reflection, so renaming it breaks this lookup.
                Field field = GpTouchGLSurfaceView.class.getDeclaredField("mRenderer");
                field.setAccessible(true);
                return (GpTouchRenderer) field.get(layout.getChildAt(i));
            }
        }
        throw new IllegalStateException("no GL view in the layout");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + view.getClass().getSimpleName() + id + " (" + shown + ")");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "   ");
            }
        }
    }
}

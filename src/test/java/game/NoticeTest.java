/*
 * Serves a notice from a local server that answers version 12 with the HTML, and checks what
 * Natives does with it at start. The notice is fetched with the saved version, written to
 * notice.html when it is newer, and its version is stored in noticever. The web view shows or
 * hides the saved file on request. Each test starts its own server before it runs and stops it
 * afterwards, so both tests get the same answer.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.dorvovio.donutshotcostg.Natives;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.GameWebServer;

/** The notice is downloaded at start, saved when newer, and shown or hidden. */
public class NoticeTest extends GameTest {
    private static final String HTML = "<html><body>Double points this week</body></html>";
    private GameWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameWebServer(12, HTML);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static String read(Context context, String name) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()));
    }

    @Test
    public void newerNoticeIsSavedAndShown() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        File notice = new File(natives.getFilesDir(), "notice.html");
        // The download runs in the background, so the test waits until the file has content.
        Engine.waitFor(() -> notice.exists() && notice.length() > 0);
        // The saved file is the HTML followed by a newline.
        assertEquals(HTML + "\n", read(natives, "notice.html"));
        Engine.waitFor(() -> new File(natives.getFilesDir(), "noticever").exists());
        assertEquals("12", read(natives, "noticever"));
        // With no saved version, the request asks with ver=0.
        assertEquals("/notice.asp?gamecode=1&ver=0", server.requests.get(0));

        Natives.SetWebView(true);
        assertEquals(View.VISIBLE, Natives.webview.getVisibility());
        // Showing the notice loads the saved file from the app's files directory, not the server
        // address.
        assertEquals("file://" + natives.getFilesDir() + "/notice.html", shadowOf(Natives.webview).getLastLoadedUrl());
        Natives.SetWebView(false);
        assertEquals(View.GONE, Natives.webview.getVisibility());
    }

    @Test
    public void noticeNotNewerThanTheSavedOneIsNotSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A saved version of 20 is higher than the 12 the server answers.
        try (FileOutputStream out = app.openFileOutput("noticever", Context.MODE_PRIVATE)) {
            out.write("20".getBytes());
        }
        Robolectric.buildActivity(Natives.class).setup();
        // the answer's version is written over the saved one after the notice would have been saved
        Engine.waitFor(() -> {
            try {
                return read(app, "noticever").equals("12");
            } catch (Exception e) {
                return false;
            }
        });
        // notice.html is never written, because 12 is not newer than 20.
        assertFalse(new File(app.getFilesDir(), "notice.html").exists());
    }
}

/*
 * Runs a GalaxyHttpTask, first against a local server and then with none, and waits on the network
 * state the engine polls. The state is 1 with the answer kept for GpTouchReceiveData and its
 * length, and 3 when the request fails.
 */
package game;

import static org.junit.Assert.assertEquals;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;
import com.dorvovio.donutshotcostg.web.GalaxyHttpTask;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.GameWebServer;

/** A GalaxyHttpTask with Natives as its listener leaves the answer for the engine. */
public class HttpTaskTest extends GameTest {
    private static final String URL = "http://203.0.113.10:5501/getDaily.asp?nn=player&code=1";

    @Test
    public void answerIsKeptOrTheErrorReported() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        GameWebServer server = new GameWebServer(1, "");
        try {
            // -1 marks the state as unset, so the wait below sees only the task's own result.
            GpTouchGameInit.SetNetworkState(-1);
            new GalaxyHttpTask(natives).execute(URL);
            Engine.waitFor(() -> Engine.networkState() == 1);
            assertEquals("1", new String((byte[]) Engine.call("GpTouchReceiveData")));
            assertEquals(1, Engine.call("GpTouchReceiveLength"));
        } finally {
            server.stop();
        }

        // The server was stopped in the finally block, so this second request has nothing to reach
        // and must end in the error state.
        GpTouchGameInit.SetNetworkState(-1);
        new GalaxyHttpTask(natives).execute(URL);
        Engine.waitFor(() -> Engine.networkState() != -1);
        assertEquals(3, Engine.networkState());
    }
}

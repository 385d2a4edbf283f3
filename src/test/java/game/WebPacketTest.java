/*
 * Runs web packets through Natives.callSendWebPacket against a GameWebServer on loopback at the
 * JVM's http.proxyPort, so the game's requests land there. Each test starts the Natives activity
 * with a fixed line number. It then reads the state the game reports through Engine.networkState:
 * -1 while a request is pending, 1 after an answer, 3 with no network or a failed request. Two
 * tests stop the server and bind their own socket on the same port to hold back the answer or
 * return an error.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.dorvovio.donutshotcostg.Natives;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.GameWebServer;

/** Each web packet type reaches its page, and the response state follows. */
public class WebPacketTest extends GameTest {
    private GameWebServer server;
    private Natives natives;

    @Before
    public void start() throws Exception {
        // Notice version 1 with empty html; the server starts listening in its constructor.
        server = new GameWebServer(1, "");
        natives = Robolectric.buildActivity(Natives.class).setup().get();
        // Natives.phonenumber is derived from this number, and each expected query's NN is
        // replaced with it.
        shadowOf((TelephonyManager) natives.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Sends one packet, checks the page and query it reached, and gives the answer the game kept. */
    private String send(String expectedRequest, int type, int data1, int data2, int data3, int data4, String data) throws Exception {
        Natives.callSendWebPacket(type, data1, data2, data3, data4, data);
        // The state leaves -1 only once the request has finished, whether or not it succeeded.
        Engine.waitFor(() -> Engine.networkState() != -1);
        assertEquals(1, Engine.networkState());
        // The request list is the failure message, so a wrong page or query shows what actually
        // arrived.
        assertTrue(server.requests.toString(), server.requests.contains(expectedRequest.replace("NN", Natives.phonenumber)));
        byte[] answer = (byte[]) Engine.call("GpTouchReceiveData");
        // The kept length must match the kept bytes.
        assertEquals(answer.length, Engine.call("GpTouchReceiveLength"));
        return new String(answer);
    }

    @Test
    public void eachPacketReachesItsPageAndKeepsTheAnswer() throws Exception {
        // setRanks keeps the rank and answers its 1-based place among ranks of the same mini kind;
        // being the only one, it is "1".
        String ranked = send("/setRanks.asp?nn=NN&code=1&mini=101&s=300&f=donut", 0, 1, 0, 300, 0, "donut");
        assertEquals("1", ranked);
        // Matches the server's rank form, player:kind:score:data.
        String rank = Natives.phonenumber + ":101:300:donut";
        // getRanks joins the ranks of kind 101 with '|', and here there is only one.
        assertEquals(rank, send("/getRanks.asp?nn=NN&code=1&idx=101", 1, 2, 0, 0, 0, null));
        // insertgift answers how many gifts the player now has, so the first one gives "1".
        assertEquals("1", send("/insertgift.asp?code=1&nn=NN&tt=GMT&gg=7:8:9:10", 3, 7, 8, 9, 10, null));
        assertEquals("7:8:9:10", send("/gift2.asp?code=1&nn=NN&tt=GMT", 2, 0, 0, 0, 0, null));
        // getDaily answers "1" only for the player's first request on a given day.
        assertEquals("1", send("/getDaily.asp?nn=NN&code=1", 4, 0, 0, 0, 0, null));
        // The gacha answer is the type, a colon, then a random digit from 0 to 9, so only the
        // prefix is fixed.
        assertTrue(send("/getGaCha2.asp?nn=NN&code=1&type=2&b=5", 5, 2, 5, 0, 0, null).startsWith("2:"));
        // getwin answers the best-scoring rank of any kind, which is the single rank kept above.
        assertEquals(rank, send("/getwin.asp?nn=NN&code=1", 6, 0, 0, 0, 0, null));
    }

    @Test
    public void noNetworkGivesState3() {
        ConnectivityManager connectivity = (ConnectivityManager) natives.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // No wait is needed: with both mobile and wifi info removed, state 3 is already set when
        // the call returns.
        Natives.callSendWebPacket(6, 0, 0, 0, 0, null);
        assertEquals(3, Engine.networkState());
    }

    @Test
    public void stateIsMinusOneWhileWaitingAnd3WhenTheServerCannotBeReached() throws Exception {
        server.stop();
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        // Backlog 1 and no accept: the connection is queued but never answered, so the game stays
        // waiting.
        try (ServerSocket silent = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            Natives.callSendWebPacket(6, 0, 0, 0, 0, null);
            Thread.sleep(200);
            assertEquals(-1, Engine.networkState());
        }
        // Closing the socket at the end of the try block ends the held connection, and the state
        // then becomes 3.
        Engine.waitFor(() -> Engine.networkState() != -1);
        assertEquals(3, Engine.networkState());
    }

    @Test
    public void aServerErrorGivesState3() throws Exception {
        server.stop();
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        try (ServerSocket busy = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            Natives.callSendWebPacket(6, 0, 0, 0, 0, null);
            try (Socket socket = busy.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads the request up to the blank line that ends its headers before writing the
                // 503 answer.
                while (!request.readLine().isEmpty()) {
                }
                socket.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes());
                // Waits while the socket is still open, so the state comes from the 503 and not
                // from the connection closing.
                Engine.waitFor(() -> Engine.networkState() != -1);
            }
        }
        assertEquals(3, Engine.networkState());
    }

    @Test
    public void aTenDigitLineNumberIsSentLikeTheFullOneAndAShortOneDoesNotCrash() throws Exception {
        TelephonyManager phone = (TelephonyManager) natives.getSystemService(Context.TELEPHONY_SERVICE);
        // Sends once with the full eleven-digit number to capture the phonenumber the game derives
        // from it.
        send("/getwin.asp?nn=NN&code=1", 6, 0, 0, 0, 0, null);
        String sent = Natives.phonenumber;
        shadowOf(phone).setLine1Number("1012345678");
        send("/getwin.asp?nn=NN&code=1", 6, 0, 0, 0, 0, null);
        // Dropping the leading 0 must give the same phonenumber.
        assertEquals(sent, Natives.phonenumber);
        shadowOf(phone).setLine1Number("12345");
        // A five-digit number is checked only by send's own asserts, which means the request still
        // has to succeed.
        send("/getwin.asp?nn=NN&code=1", 6, 0, 0, 0, 0, null);
    }
}

/*
 * Starts purchases the way the engine asks for them and runs the IapGoogle activity they launch,
 * with the billing helper told whether to answer paid. An unpaid answer reports state 1027 with -1
 * and cancels. A paid answer reports 1024 with 1, returns OK and sends the item to a local BP
 * server. The network state then leaves 2 for 1, or for 3 when no server listens. After each test
 * the helper's answer is set back to unpaid, since it is static and would carry over.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billing.bill.IabHelper;
import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.iap.IapGoogle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubs.BpServer;
import stubs.ShadowNatives;

/** A purchase runs in IapGoogle; unpaid it is cancelled, paid it is reported to the BP server. */
public class PurchaseTest extends GameTest {
    private Natives natives;

    @Before
    public void start() {
        natives = Robolectric.buildActivity(Natives.class).setup().get();
    }

    @After
    public void unpaid() {
        IabHelper.answerPaid(false);
    }

    /** Asks for the purchase as the engine does and runs the IapGoogle it starts. */
    private IapGoogle purchase(int seq, String paycode, byte[] name) throws Exception {
        // Natives launches IapGoogle for a result; Robolectric only records that start, so the
        // test takes the intent and builds the activity from it.
        Engine.call("GpTouchRequestPurchase", seq, paycode, name);
        ShadowActivity.IntentForResult started = shadowOf(natives).getNextStartedActivityForResult();
        assertEquals(IapGoogle.class.getName(), started.intent.getComponent().getClassName());
        IapGoogle iap = Robolectric.buildActivity(IapGoogle.class, started.intent).setup().get();
        // Idling the main looper lets the billing callbacks posted during setup run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return iap;
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws Exception {
        IapGoogle iap = purchase(7, "item_gold", "Gold".getBytes());
        assertArrayEquals(new Object[] { 1027, -1 }, ShadowNatives.callsOf("nativePurchaseState").get(0));
        // The unpaid purchase ends with a cancelled result and closes IapGoogle.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(iap).getResultCode());
        assertTrue(iap.isFinishing());
    }

    @Test
    public void paidPurchaseIsReportedToTheBpServer() throws Exception {
        BpServer bp = new BpServer();
        try {
            IabHelper.answerPaid(true);
            IapGoogle iap = purchase(42, "item_gold", "Gold".getBytes());
            assertArrayEquals(new Object[] { 1024, 1 }, ShadowNatives.callsOf("nativePurchaseState").get(0));
            assertEquals(Activity.RESULT_OK, shadowOf(iap).getResultCode());
            // The test waits until the state leaves 2 before reading the outcome.
            Engine.waitFor(() -> Engine.networkState() != 2);
            assertEquals(1, Engine.networkState());
            List<BpServer.Purchase> received = bp.purchases;
            assertEquals("item_gold", received.get(0).paycode);
            // The sequence number 42, the paycode and the name bytes all reach the server as
            // given.
            assertEquals(42, received.get(0).seq);
            assertArrayEquals("Gold".getBytes(), received.get(0).name);
        } finally {
            bp.stop();
        }
    }

    @Test
    public void missingBpServerGivesTheErrorState() throws Exception {
        IabHelper.answerPaid(true);
        purchase(43, "item_gold", "Gold".getBytes());
        Engine.waitFor(() -> Engine.networkState() != 2);
        // With no BP server started, the report fails and the state becomes 3.
        assertEquals(3, Engine.networkState());
    }
}

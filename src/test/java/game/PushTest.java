/*
 * Checks push registration as the engine switches it on and off, and the offer wall round trip.
 * Turning push on with no saved registration id starts a register service intent carrying the
 * sender. Turning it off starts an unregister intent. Once an id is stored under regId, turning
 * push on starts nothing. Opening the offer wall sets GetShowTnk and shows it on the activity, and
 * the next resume sends the points to the engine and clears the flag.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;
import com.tnkfactory.ad.TnkSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.ShadowNatives;

/** Push registration follows the engine, and the offer wall's points come back on resume. */
public class PushTest extends GameTest {
    @Test
    public void pushRegistersAndUnregisters() {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        Natives.set_RunGCM(true);
        Intent register = shadowOf(natives).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));
        Natives.set_RunGCM(false);
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(natives).getNextStartedService().getAction());

        // A registration id stored in the push preferences counts as already registered.
        natives.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", "reg-1").commit();
        Natives.set_RunGCM(true);
        // No service is started, since the stored id makes registering again unneeded.
        assertNull(shadowOf(natives).getNextStartedService());
    }

    @Test
    public void offerWallPointsGoToTheEngineOnResume() {
        ActivityController<Natives> controller = Robolectric.buildActivity(Natives.class).setup();
        Natives.gettnkADList();
        assertTrue(GpTouchGameInit.GetShowTnk());
        assertEquals(controller.get(), TnkSession.shownOn);

        controller.pause().resume();
        // The points, 0 here, reach the engine through nativeTnkCashPoint on resume.
        assertArrayEquals(new Object[] { 0 }, ShadowNatives.callsOf("nativeTnkCashPoint").get(0));
        assertFalse(GpTouchGameInit.GetShowTnk());
    }
}

/*
 * Checks the device and system values that Natives hands the engine. The test builds the Natives
 * activity under Robolectric, adjusts shadowed system services and compares each static read with
 * what the platform reports. The phone number is read before and after a line number is set,
 * showing that a leading +82 becomes a leading 0. Nation is checked under the default locale,
 * where both Natives and GpTouchGameInit give 1, and under the ko-rKR qualifier, where both give
 * 0.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The device and system reads the engine asks for. */
public class DeviceTest extends GameTest {
    @Test
    public void deviceAndSystemReads() throws Exception {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        TelephonyManager phone = (TelephonyManager) natives.getSystemService(Context.TELEPHONY_SERVICE);
        // With no line number set, getPhoneNumber returns this default as bytes; the call goes
        // through reflection, as the engine's would.
        assertArrayEquals("01012345678".getBytes(), (byte[]) Engine.call("getPhoneNumber"));
        shadowOf(phone).setLine1Number("+821098765432");
        // The +82 prefix of +821098765432 is replaced by 0, giving 01098765432.
        assertArrayEquals("01098765432".getBytes(), (byte[]) Engine.call("getPhoneNumber"));
        // The device id read needs the phone-state permission, so it is granted first.
        shadowOf(natives.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", Natives.getDeviceId(natives));
        assertEquals(1, Natives.GetPhoneModel());

        assertEquals(1, Natives.OnGetNation());
        assertEquals(1, GpTouchGameInit.GetCurNation());

        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), Natives.OnGetSystemYear());
        assertEquals(now.get(Calendar.MONTH) + 1, Natives.OnGetSystemMonth());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), Natives.OnGetSystemDay());
        assertEquals(now.get(Calendar.HOUR_OF_DAY), Natives.OnGetSystemHour());
        // The minute can roll over between taking now and the call, so a difference of one either
        // way is accepted.
        assertTrue(Math.abs(Natives.OnGetSystemMinute() - now.get(Calendar.MINUTE)) <= 1);
        assertTrue(Natives.AppAllocMemory() > 0);
        assertEquals(natives.getWindowManager().getDefaultDisplay().getWidth(), Natives.getWidth());
        assertEquals(natives.getWindowManager().getDefaultDisplay().getHeight(), Natives.getHeight());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.dorvovio.jjanguminigameg1";
        shadowOf(natives.getPackageManager()).installPackage(game);
        // Only the package for index 0 is installed, so index 2 reads false.
        assertTrue(Natives.getInstallApp(0));
        assertFalse(Natives.getInstallApp(2));

        // Each pair is an engine orientation code and the requested orientation expected for it;
        // an unknown code such as 7 ends up as the sensor orientation, like ORIENTATION_ROTATE.
        int[][] orientations = { { Natives.ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE },
            { Natives.ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT },
            { Natives.ORIENTATION_ROTATE, ActivityInfo.SCREEN_ORIENTATION_SENSOR },
            { 7, ActivityInfo.SCREEN_ORIENTATION_SENSOR } };
        for (int[] orientation : orientations) {
            Natives.setOrientation(orientation[0]);
            assertEquals(orientation[1], natives.getRequestedOrientation());
        }

        Natives.jumpToURL("http://game.example/");
        // jumpToURL starts a view intent for the address rather than loading the page in the game.
        Intent intent = shadowOf(natives).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://game.example/", intent.getDataString());
    }

    /**
     * With a Korean locale qualifier, both nation reads turn from 1 to 0.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreaIsNationZero() {
        Robolectric.buildActivity(Natives.class).setup();
        assertEquals(0, Natives.OnGetNation());
        assertEquals(0, GpTouchGameInit.GetCurNation());
    }
}

/*
 * Checks that the banner layouts show and hide on request and that the full-screen ad state codes
 * change with a request, with the main looper running its posted work, and with a show.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The banners show and hide, and the ad states follow loads, shows and closes. */
public class AdsTest extends GameTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsShowHideAndReportTheirState() {
        // Sets the banner state before launch; after launch and an idle the view state reads 1.
        GpTouchGameInit.SetBannerAdState(0);
        Robolectric.buildActivity(Natives.class).setup();
        idle();
        assertEquals(1, Natives.OnGetAdViewState());

        Natives.OnSetAdMob(false);
        assertEquals(View.GONE, Natives.adLayout.getVisibility());
        Natives.OnSetAdMob(true);
        assertEquals(View.VISIBLE, Natives.adLayout.getVisibility());
        Natives.OnSetAbMobHalf(true);
        assertEquals(View.VISIBLE, Natives.adLayoutHalf.getVisibility());
        Natives.OnSetAbMobHalf(false);
        assertEquals(View.GONE, Natives.adLayoutHalf.getVisibility());

        assertEquals(1, Natives.OnGetFullAdState());
        Natives.OnSetFullAdMob(true);
        // Right after the request the code is 0. It becomes 1 only once the main looper runs its
        // queued tasks.
        assertEquals(0, Natives.OnGetFullAdState());
        idle();
        assertEquals(1, Natives.OnGetFullAdState());
        Natives.OnSetFullAdView(true);
        assertEquals(3, Natives.OnGetFullAdState());
    }
}

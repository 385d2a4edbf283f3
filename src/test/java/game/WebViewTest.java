/*
 * Drives the game's GalaxyWebView box through Natives. It checks where a page opens and is placed,
 * shows and hides it, and sends a clicked link to an ACTION_VIEW activity. The second test makes
 * its calls on a separate thread and then runs the main looper before asserting. It shows that
 * hiding or showing the web view and the ad banner each change only their own view.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.ui.GalaxyWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The in-game web view opens a page in its box, shows and hides, and sends links outside. */
public class WebViewTest extends GameTest {
    @Test
    public void webViewOpensInItsBoxAndSendsLinksToTheBrowser() {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        GalaxyWebView box = Engine.view(GalaxyWebView.class);
        WebView page = (WebView) box.getChildAt(0);

        Natives.openWebView("http://event.example/week.html", 40, 100, 400, 600);
        // Made while the first page is still open; the asserts below show it changes neither the
        // URL nor the padding.
        Natives.openWebView("http://event.example/other.html", 0, 0, 480, 800);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("http://event.example/week.html", shadowOf(page).getLastLoadedUrl());
        // 480x800 scaled to the 320x470 screen
        assertEquals(26, box.getPaddingLeft());
        // Left is 40 × 320 / 480 = 26.67 and top is 100 × 470 / 800 = 58.75, both truncated; width
        // 400 gives 266 and height 600 gives 352.
        assertEquals(58, box.getPaddingTop());
        assertEquals(320 - 26 - 266, box.getPaddingRight());
        assertEquals(470 - 58 - 352, box.getPaddingBottom());

        Natives.setWebView(false);
        assertEquals(View.INVISIBLE, box.getVisibility());
        Natives.setWebView(true);
        assertEquals(View.VISIBLE, box.getVisibility());

        // Calls the page's client as a clicked link would; the game should open it outside the box
        // instead.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/");
        Intent browser = shadowOf(natives).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/", browser.getDataString());

        Natives.closeWebView();
        assertEquals(View.INVISIBLE, box.getVisibility());
        // After a close, an open loads its new URL.
        Natives.openWebView("http://event.example/other.html", 0, 0, 480, 800);
        assertEquals("http://event.example/other.html", shadowOf(page).getLastLoadedUrl());
        Natives.closeWebView();
    }

    @Test
    public void webViewAndBannerKeepTheirOwnFlagsWhenCalledFromTheGameThread() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        GalaxyWebView box = Engine.view(GalaxyWebView.class);
        Natives.openWebView("http://events.example/autumn.html", 0, 0, 480, 800);

        // Web view hidden and banner shown in one off-main-thread batch, so neither call may undo
        // the other's view.
        fromGameThread(() -> { Natives.setWebView(false); Natives.OnSetAdMob(true); });
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, Natives.adLayout.getVisibility());

        fromGameThread(() -> { Natives.OnSetAdMob(false); Natives.setWebView(true); });
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, Natives.adLayout.getVisibility());
        Natives.closeWebView();
    }

    /**
     * Joins the thread, then idles the main looper so that any view changes posted from it have
     * run before the asserts.
     */
    private static void fromGameThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

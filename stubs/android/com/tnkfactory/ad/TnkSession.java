/*
 * Stand-in for the Tnk offer-wall SDK (com.tnkfactory.ad), an ad service that is not rebuilt:
 * showing the offer wall only notes the activity it was shown on, and no points are earned here.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public final class TnkSession {
    /** The activity the offer wall was last shown on. */
    public static Activity shownOn = null;

    private TnkSession() {
    }

    public static void showAdList(Activity activity, String title) {
        shownOn = activity;
    }

    public static int withdrawPoints(Context context, String description) {
        return 0;
    }
}

/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served here: the
 * callbacks an ad reports to the game.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}

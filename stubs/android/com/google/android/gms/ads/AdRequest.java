/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad request, which here carries
 * nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

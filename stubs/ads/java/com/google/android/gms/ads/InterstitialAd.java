/*
 * Stand-in for the ad network SDK (play-services-ads), whose real ads never answer under Robolectric
 * here: only the members this app calls, and an ad that never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.noFill(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    /** Shows nothing: it is never loaded. */
    public void show() {
    }
}

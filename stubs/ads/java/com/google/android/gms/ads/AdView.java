/*
 * Stand-in for the ad network SDK (play-services-ads), whose real ads never answer under Robolectric
 * here: only the members this app calls, and an ad that never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.noFill(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}

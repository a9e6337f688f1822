/*
 * Stand-in for the ad network SDK (play-services-ads), whose real ads never answer under Robolectric
 * here: only the members this app calls, and an ad that never fills.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        adRequest.noFill(() -> callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: it is never loaded. */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}

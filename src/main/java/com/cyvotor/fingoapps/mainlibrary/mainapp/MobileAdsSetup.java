/*
 * Loads ads through the Google Mobile Ads SDK: a banner into a supplied AdView, an interstitial
 * that shows itself as soon as it loads, and a rewarded ad kept in a static field. A failed
 * rewarded load opens a fixed web page in the main activity, but only when the promo flag in
 * ModelHelper is set. setComponent or setmContext must have run before such a failure, because the
 * fallback reads a string resource through the static context.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.content.Context;

import com.cyvotor.fingoapps.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MobileAdsSetup {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private String mTestDevice;
    /**
     * Static, so the context given through setComponent or setmContext is shared by every instance
     * and by the static ad methods.
     */
    private static Context mContext;

    private static RewardedAd rewardedAd;


    public void setComponent(String mTestDevice, Context mContext) {
        this.mTestDevice = mTestDevice;
        MobileAdsSetup.mContext = mContext;
    }

    public void loadAdView(AdView adView) {
        // The listener only calls super, so loading the banner triggers no extra behaviour here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    public static void loadInterstitial(final Context context, String mInterstitialId, String mTestDevice) {
        // A new ad object is made on each call and only the listener keeps a reference to it.
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(mInterstitialId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it loads, so calling this method amounts to "show an
                // interstitial when ready".
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadRewardAds(Context context, String reward) {
        // Replaces any earlier rewarded ad. getRewardedAd returns the new object even while it is
        // still loading.
        rewardedAd = new RewardedAd(context, reward);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {
                super.onRewardedAdFailedToLoad(i);

                // The flag is cleared after the fallback, so one promo click leads to at most one
                // fallback page.
                if (ModelHelper.isClickedPromo()){
                    // Needs ModelHelper's main activity to be set; the page comes from the
                    // web_empat string resource.
                    ModelHelper.getMainActivity().loadWebview(MobileAdsSetup.getmContext().getString(R.string.web_empat));
                    ModelHelper.setClickedPromo(false);
                }

            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public static RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public static void setRewardedAd(RewardedAd rewardedAd) {
        MobileAdsSetup.rewardedAd = rewardedAd;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        MobileAdsSetup.mContext = mContext;
    }
}

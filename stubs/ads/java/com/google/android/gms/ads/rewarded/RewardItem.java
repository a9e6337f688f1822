/*
 * Stand-in for the ad network SDK (play-services-ads), whose real ads never answer under Robolectric
 * here: only the members this app calls, and an ad that never fills.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

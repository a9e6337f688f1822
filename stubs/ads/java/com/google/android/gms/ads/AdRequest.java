/*
 * Stand-in for the ad network SDK (play-services-ads), whose real ads never answer under Robolectric
 * here: only the members this app calls, and an ad that never fills.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Answers a load of this request, later on the main thread, with no fill. */
    public void noFill(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

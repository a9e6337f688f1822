/*
 * Reports whether the device has a connected network, using the ConnectivityManager system
 * service's active network info.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetection {

    public boolean isConnectionOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}

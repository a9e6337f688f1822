/*
 * Stores and reads string settings in the private SharedPreferences file "valueSaved". The
 * instance methods need setContext to be called first. The static pair records, under "isfcm",
 * whether a push message was received.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.content.Context;
import android.content.SharedPreferences;

public class Saver {

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private String mKey, mData;

    private String savedData, proxyAddressSaved, proxyPortSaved;
    private String mWebsiteAddress;

    public void setContext(Context context) {
        mContext = context;
    }

    public static void setReceiveFcm(Context context, String isFcmReceived) {
        // Stored as a string, not a boolean, so isFcmMessage has to parse it back.
        SharedPreferences.Editor editor = context.getSharedPreferences("valueSaved", Context.MODE_PRIVATE).edit();
        editor.putString("isfcm", isFcmReceived);
        editor.apply();
    }

    public static boolean isFcmMessage(Context context) {
        String fcmMessage = context.getSharedPreferences("valueSaved", Context.MODE_PRIVATE)
                .getString("isfcm", null);
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing key (null)
        // or any other text gives false.
        return Boolean.parseBoolean(fcmMessage);
    }

    public void saveDataConfig(String key, String data) {

        mKey = key;
        mData = data;
        mSharedPreferences = mContext.getSharedPreferences("valueSaved", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString(mKey, mData);
        // apply writes to disk in the background, but getDataConfig in the same process sees the
        // new value at once.
        mEditor.apply();
    }

    public String getDataConfig(String key) {

        mSharedPreferences = mContext.getSharedPreferences("valueSaved", Context.MODE_PRIVATE);
        // Returns null when the key is absent; JsonArticle checks for that null before using the
        // stored JSON.
        savedData = mSharedPreferences.getString(key, null);
        return savedData;
    }
}

/*
 * Static holder shared across the app for the main activity, another activity, a file-upload
 * callback and two flags. The values live as long as the process, and each setter replaces the
 * previous value. MobileAdsSetup reads and clears clickedPromo and uses the stored MainActivity
 * when a rewarded ad fails to load.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.cyvotor.fingoapps.MainActivity;

public class ModelHelper {

    /**
     * Fixed at 1 and exposed read-only through getFilechooserResultcode.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static Activity activity;
    private static boolean disableIntersWebview;
    private static MainActivity mainActivity;
    /**
     * Holds a single-Uri callback, unlike the Uri[] callback that BrowserClient stores on
     * MainActivity.
     */
    private static ValueCallback<Uri> valueCallback;
    /**
     * Set elsewhere; a failed rewarded-ad load checks it and then resets it to false.
     */
    private static boolean clickedPromo;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity mainActivity) {
        ModelHelper.mainActivity = mainActivity;
    }

    public static ValueCallback<Uri> getValueCallback() {
        return valueCallback;
    }

    public static void setValueCallback(ValueCallback<Uri> valueCallback) {
        ModelHelper.valueCallback = valueCallback;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ModelHelper.activity = activity;
    }

    public static boolean isDisableIntersWebview() {
        return disableIntersWebview;
    }

    public static void setDisableIntersWebview(boolean disableIntersWebview) {
        ModelHelper.disableIntersWebview = disableIntersWebview;
    }

    public static boolean isClickedPromo() {
        return clickedPromo;
    }

    public static void setClickedPromo(boolean clickedPromo) {
        ModelHelper.clickedPromo = clickedPromo;
    }

    public static int getFilechooserResultcode() {
        return FILECHOOSER_RESULTCODE;
    }
}

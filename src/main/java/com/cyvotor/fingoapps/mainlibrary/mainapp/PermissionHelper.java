/*
 * Asks at runtime for external storage read and write access and keeps the answer in static flags.
 * From API 23 the request is made only when either permission is missing; the answer arrives later
 * in the activity's permission-result callback with request code 123, and requestPermission itself
 * leaves the flags as they are. Below API 23 permissions are granted at install time, so both
 * flags are set true at once.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    /**
     * Request code that the activity's permission-result callback uses to recognise this request.
     */
    private static final int myRequestCode = 123;
    private static boolean writeAllowed;
    private static boolean readAllowed;
    private Context mContext;
    private ActivityCompat mActivityCompat;
    private Activity mActivity;

    public PermissionHelper(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    public void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested together. If both are already
            // granted, nothing here sets the flags, so they stay at their previous values, false
            // in a fresh process.
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //Request for your permissions, both in one request
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionHelper.getMyRequestCode());
            }
        } else {
            // Before API 23 there is no runtime prompt, so both flags are set directly.
            setReadAllowed(true);
            setWriteAllowed(true);
        }
    }

    public static boolean isReadAllowed() {
        return readAllowed;
    }

    public static void setReadAllowed(boolean readAllowed) {
        PermissionHelper.readAllowed = readAllowed;
    }

    public static boolean isWriteAllowed() {
        return writeAllowed;
    }

    public static void setWriteAllowed(boolean writeAllowed) {
        PermissionHelper.writeAllowed = writeAllowed;
    }

    public static int getMyRequestCode() {
        return myRequestCode;
    }
}

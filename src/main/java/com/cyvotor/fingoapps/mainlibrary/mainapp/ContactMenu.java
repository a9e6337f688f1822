/*
 * Opens WhatsApp chats and checks whether messaging apps are installed by asking the
 * PackageManager for their package names. loadWhatsapp builds a send link from a phone number and
 * text only after the install check passes, and shows a toast otherwise. teleInstalled is public
 * and is called by BrowserClient before a tg: handoff.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class ContactMenu {

    private Activity mActivity;
    private Context mContext;


    public static void loadWhatsapp(Context context, Activity activity, String phone, String text) {
        if (ContactMenu.waIsInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The link is an https URL passed to ACTION_VIEW, so any app that can view it may
            // handle it; the install check only decides whether to try.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + text));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "App not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the consumer package first and the business package second; either one being present
     * counts as installed. Only NameNotFoundException is taken as "not installed".
     */
    private static boolean waIsInstalled(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        boolean isInstalled;

        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException ex) {
            try {
                pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException ex2) {
                isInstalled = false;
            }
        }
        return isInstalled;
    }

    /**
     * Only a single package name is checked, so other clients of the same service count as not
     * installed.
     */
    public static boolean teleInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean isInstalled;

        try {
            pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException ex) {
            isInstalled = false;
        }
        return isInstalled;
    }

}

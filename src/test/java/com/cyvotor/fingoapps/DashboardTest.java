/*
 * Checks the splash-to-dashboard path and the dashboard's own actions against the config that
 * ConfigServer serves from stubs. It covers the saved config and the delayed enter button, and the
 * storage permission prompt on first start. It also covers the offline toast and the bottom sheet
 * opened from the BottomAppBar. The update check compares the config's third item title with the
 * app's version. The remaining cards open the store or WhatsApp, or finish the activity. Each test
 * begins with AppHost.start in setUp.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;

import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.cyvotor.fingoapps.mainlibrary.api.DashboardConfig;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.android.material.bottomappbar.BottomAppBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    @Test
    public void splashStoresConfigAndEnterOpensDashboard() throws Exception {
        SplashActivity splash = AppHost.splash(new Intent());
        Saver saver = new Saver();
        saver.setContext(app);
        // The saved config must equal the served file exactly, read as UTF-8.
        String served = new String(Files.readAllBytes(Paths.get("stubs/www/json/jsonconfig.json")), StandardCharsets.UTF_8);
        assertEquals(served, saver.getDataConfig("json"));
        View enter = splash.findViewById(R.id.id_button_enter);
        assertEquals(View.GONE, enter.getVisibility());
        // The enter button starts hidden and is shown by a delayed task; 2500 ms of looper time
        // lets that task run.
        AppHost.idle(2500);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With no notification extra in the launch intent, the splash passes the literal string
        // "null" as notif_fcm.
        assertEquals("null", next.getStringExtra("notif_fcm"));
        assertTrue(splash.isFinishing());

        // A fetch from an address that cannot connect (localhost port 1) must leave the saved
        // config unchanged rather than overwrite it.
        DashboardConfig unreachable = new DashboardConfig();
        unreachable.setContext(app);
        unreachable.execute("https://localhost:1/json/jsonconfig.json");
        // DashboardConfig is an AsyncTask, so its status is polled while the looper is idled for
        // its completion.
        AppHost.waitUntil(() -> unreachable.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(served, saver.getDataConfig("json"));
    }

    @Test
    public void firstStartAsksForStorageUntilGranted() {
        MainActivity main = AppHost.dashboard();
        assertEquals(app.getString(R.string.perm_mesg), ShadowToast.getTextOfLatestToast());
        // On first start, the dashboard shows the perm_mesg toast and requests storage with
        // request code 123.
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Clears recorded toasts, so the check below sees only what the second start shows.
        ShadowToast.reset();
        MainActivity again = AppHost.dashboard();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Once storage has been granted, a new dashboard shows no toast and its last permission
        // request uses code 1 instead.
        assertEquals(1, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    @Test
    public void offlineArticleCardShowsCheckInternet() {
        MainActivity main = AppHost.dashboard();
        // Removes the active network before clicking the first article card, which then only
        // toasts.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.findViewById(R.id.id_column_1_row_1).performClick();
        assertEquals("Please check internet!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomSheetOpensAndCloses() {
        MainActivity main = AppHost.dashboard();
        AppHost.idle(2000);
        openSheet(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_close_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the bottom sheet by clicking each ImageButton among the BottomAppBar's direct
     * children, instead of looking one up by id.
     */
    private static void openSheet(MainActivity main) {
        BottomAppBar bar = main.findViewById(R.id.bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void updateCheckComparesConfigVersion() {
        // A null config gives the internet toast. A title of App:19.3.0 reports no update, while
        // App:19.3.1 reports one.
        assertEquals("Please Check Internet!", updateCheck(null));
        assertEquals("Update Belum Tersedia", updateCheck("App:19.3.0"));
        assertEquals("Update Tersedia", updateCheck("App:19.3.1"));
        // The store is not opened at once; after 2 s of looper time the market link for this
        // package is started.
        assertNull(shadowOf(app).peekNextStartedActivity());
        AppHost.idle(2000);
        assertEquals("market://details?id=com.cyvotor.fingoapps",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Saves a three-item config whose third item carries the given title, or saves null when title
     * is null. It then builds a fresh dashboard, opens its sheet and taps the fourth menu item,
     * returning the latest toast.
     */
    private String updateCheck(String title) {
        Saver saver = new Saver();
        saver.setContext(app);
        saver.saveDataConfig("json", title == null ? null
                : "[{},{},{\"image\":\"i.png\",\"title\":\"" + title + "\",\"article\":\"a\"}]");
        MainActivity main = AppHost.dashboard();
        AppHost.idle(2000);
        // Forgets earlier dialogs, so getLatestDialog below returns this dashboard's sheet.
        ShadowDialog.reset();
        // Empties the queue of started activities, so a later check sees only what the update
        // check starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission requests of the start
        }
        openSheet(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_menu_item_4).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rateCardOpensStore() {
        // The rate card opens this package's store page through a market: link.
        AppHost.dashboard().findViewById(R.id.id_column_1_row_3).performClick();
        assertEquals("market://details?id=com.cyvotor.fingoapps",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void chatCardNeedsWhatsapp() {
        MainActivity main = AppHost.dashboard();
        // Without com.whatsapp installed, the chat card only toasts. After a package of that name
        // is installed, it opens a WhatsApp send link built from the wa_number and wa_messages
        // strings.
        main.findViewById(R.id.id_column_2_row_3).performClick();
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        main.findViewById(R.id.id_column_2_row_3).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=" + app.getString(R.string.wa_number)
                + "&text=" + app.getString(R.string.wa_messages), chat.getDataString());
    }

    @Test
    public void closeCardFinishes() {
        MainActivity main = AppHost.dashboard();
        // The close card finishes MainActivity.
        main.findViewById(R.id.id_column_3_row_4).performClick();
        assertTrue(main.isFinishing());
    }
}

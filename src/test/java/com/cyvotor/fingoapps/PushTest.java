/*
 * Follows a push message from arrival to the page it opens. CloudMessageService logs new tokens
 * under tag DATA. It posts notification id 1 only when the message carries notification fields,
 * and records that an FCM message arrived. The notification's content intent starts
 * SplashActivity, which hands notif_fcm "yes" to MainActivity. The dashboard then holds a
 * WebviewController page that has loaded a URL.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.cyvotor.fingoapps.activityfragment.WebviewController;
import com.cyvotor.fingoapps.mainlibrary.CloudMessageService;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageNotificationOpensSplashThenDashboardPage() throws Exception {
        Application app = AppHost.start();
        CloudMessageService service = Robolectric.buildService(CloudMessageService.class).create().get();
        service.onNewToken("token");
        assertEquals("new token received", ShadowLog.getLogsForTag("DATA").get(0).msg);

        Bundle data = new Bundle();
        data.putString("promo", "1");
        // A data-only message, with no gcm.n keys, must not post a notification.
        service.onMessageReceived(new RemoteMessage(data));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        // RemoteMessage reads the notification title and body from the gcm.n keys, and gcm.n.e set
        // to 1 marks the bundle as carrying a notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Promo");
        data.putString("gcm.n.body", "Diskon hari ini");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Promo", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Diskon hari ini", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(Saver.isFcmMessage(app));

        // Reads the intent wrapped in the notification's PendingIntent without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // The splash starts the dashboard during setup, with no idling or click on the enter
        // button, and passes notif_fcm "yes".
        Intent dashboard = shadowOf(splash).getNextStartedActivity();
        assertEquals("yes", dashboard.getStringExtra("notif_fcm"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        // The page fragment sits in web_linear_layout. A non-null last loaded URL shows that this
        // path opened a page.
        WebviewController page = (WebviewController) main.getSupportFragmentManager().findFragmentById(R.id.web_linear_layout);
        assertNotNull(shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}

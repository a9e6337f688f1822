/*
 * Receives Firebase Cloud Messaging messages and turns each notification payload into a system
 * notification that opens SplashActivity. Before posting, loadNotif records through Saver that a
 * message arrived. It also sends the same intent as a local broadcast, so in-app receivers hear
 * about it. The title and body pass from onMessageReceived to loadNotif through fields, so each
 * message overwrites the last.
 */
package com.cyvotor.fingoapps.mainlibrary;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvotor.fingoapps.MainActivity;
import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CloudMessageService extends FirebaseMessagingService {

    /**
     * Set by onMessageReceived just before loadNotif reads them; they hold only the most recent
     * message.
     */
    private String title, message;
    private NotificationManagerCompat mNotificationManagerCompat;
    private Notification mNotification;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Only the notification payload is read; data-only messages are not shown.
        if (message.getNotification() == null) {
            return;
        }
        Log.d("DATA", String.valueOf(message.getNotification().getBody()));

        title = message.getNotification().getTitle();
        this.message = message.getNotification().getBody();

        loadNotif();
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("DATA", "new token received");
    }

    private void loadNotif() {
        Intent notifIntent = new Intent(getApplicationContext(), SplashActivity.class);
        // The small icon comes from MainActivity's static getter, since a notification cannot be
        // built without one.
        int drawable = MainActivity.getDrawableFcm();
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP reuses an existing SplashActivity instead of stacking another.
        int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // SplashActivity can read the "notif_fcm" extra set to "yes" to tell a notification launch
        // from a normal one.
        notifIntent.putExtra("notif_fcm", "yes");
        notifIntent.setFlags(flag);
        Saver.setReceiveFcm(getApplicationContext(), "true");
        // The local broadcast only reaches receivers registered in this process for a matching
        // filter; it does not start the activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(notifIntent);
        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier pending intent with the same
        // code is cancelled and replaced, so only the newest extras stay live.
        PendingIntent notif_pending = PendingIntent.getActivity(getApplicationContext(), 0, notifIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotification = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(drawable)
                .setContentIntent(notif_pending)
                .setContentTitle(title)
                .setContentText(message)
                .build();
        mNotificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        mNotificationManagerCompat.notify(1, mNotification);
    }
}

/*
 * Turns push messages into system notifications. Only messages with a notification part are shown,
 * and showNotification builds a pending intent to aMain, makes sure the channel exists and then
 * posts.
 */
package com.caldero.kalalidham;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows each received push message's notification title and body as a system notification that
 * opens aMain.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel creation and the builder must use the same id for the notification to show on
     * Android 8 and later.
     */
    static final String CHANNEL_ID = "kalalidham";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            showNotification(notification.getTitle(), notification.getBody());
        }
    }

    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, aMain.class);
        // If aMain is already in the task, the screens above it are closed instead of another copy
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating one whose id already exists does not
        // duplicate it, so doing it for each message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.kalalilogo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id is always 0, so a new message replaces the one still shown.
        manager.notify(0, builder.build());
    }
}

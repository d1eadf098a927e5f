/*
 * Handles Firebase Cloud Messaging events. Each new push token is saved through
 * SharedPreferencesHelper. Each incoming message with a notification payload is shown as a system
 * notification that opens SplashScreenActivity, carrying the message's access_token, ach_file_id
 * and document_id data values as extras. On Android O and later, the notification channel is
 * created before every post, and a per-instance counter supplies the badge number.
 */
package com.lanlenor.ach.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.appStart.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class AchFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    /**
     * Counts the notifications posted by this service instance. It restarts at 0 whenever the
     * system creates a new instance.
     */
    private int numMessages = 0;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        sharedPreferencesHelper.setFirebaseDevicePushToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages have no notification part and are ignored.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification(), remoteMessage.getData());
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        try {
            // Map.get returns null for absent keys, so missing data values become null extras.
            intent.putExtra("access_token", data.get("access_token"));
            intent.putExtra("ach_file_id", data.get("ach_file_id"));
            intent.putExtra("document_id", data.get("document_id"));
            // The "sender" extra is an immutable PendingIntent to the same activity with request
            // code 0.
            intent.putExtra("sender", PendingIntent.getActivity(this, 0, new Intent(this, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PendingIntent pendingIntent;
        //API 31+ requires an explicit mutability flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The notification's hashCode is the request code. With FLAG_UPDATE_CURRENT, an
            // existing matching PendingIntent gets its extras replaced instead of a new one being
            // made.
            pendingIntent = PendingIntent.getActivity(this, notification.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notification.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The channel id comes from a string resource and must match the channel created below.
        // Before Android O the id is ignored, and setPriority and setDefaults control how the
        // alert behaves.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[0])
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo_transparent))
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setNumber(++numMessages)
                .setSmallIcon(R.drawable.logo_transparent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not change its importance, so repeating
        // this on every message does not undo the user's channel settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setVibrationPattern(new long[0]);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // This uses the same hashCode as the PendingIntent request code. A repeated id replaces
        // the notification already shown instead of adding another.
        notificationManager.notify(notification.hashCode(), builder.build());
    }
}

/*
 * Handles Firebase Cloud Messaging callbacks. Data messages become system notifications that open
 * ContainerLoadActivity. A token refresh resets the stored event id and starts
 * FcmRegistrationService.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.velnevio.nagc2018.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class GcmIntentService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A message with an empty data map produces no notification; if the title or message key
        // is missing, that text is null.
        if (data.size() > 0) {
            String title = data.get("title");
            String message = data.get("message");
            Context applicationContext = getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(applicationContext, ContainerLoadActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing ContainerLoadActivity forward, closing
            // the activities above it, and delivers the intent to that instance instead of
            // creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The app's short name is the title, the message's title is the content text and its
            // message is the subtext.
            Notification.Builder builder = new Notification.Builder(applicationContext).setContentTitle(applicationContext.getString(R.string.app_name_short)).setContentText(title).setContentIntent(contentIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_LIGHTS).setSubText(message).setOnlyAlertOnce(true);
            builder.setSmallIcon(R.drawable.ic_notification);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("default");
            }
            // The id is random in 0 to 4999, so separate messages usually show as separate
            // notifications; two that draw the same id replace one another.
            notificationManager.notify(new Random().nextInt(5000), builder.build());
        }
    }

    @Override
    public void onNewToken(String newToken) {
        Intent intent = new Intent(this, FcmRegistrationService.class);
        // Set to "-1" before the registration service starts.
        StringUtils.savePreference("loadedEventID", "-1");
        startService(intent);
    }
}

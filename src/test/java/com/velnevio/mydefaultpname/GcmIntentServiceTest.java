/*
 * Creates GcmIntentService with Robolectric, feeds it a RemoteMessage built from a plain Bundle
 * and inspects what the shadow NotificationManager recorded. The first test also fires the
 * notification's PendingIntent and reads the activity start recorded on the application's shadow.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pushed message is shown as a notification; tapping it opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Test
    public void showsPushedMessage() throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Room change");
        data.putString("message", "Session 3 moves to Hall B");
        // The service is only created, not started; onMessageReceived is called directly with the
        // bundle as the message's data.
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        EventScribeApplication app = EventScribeApplication.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title key ends up as the notification text and the message key as its sub text.
        assertEquals("Room change", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Session 3 moves to Hall B", shown.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals("default", shown.getChannelId());
        // Sending the content intent starts the activity through the application context, which is
        // why the start is read from the application's shadow rather than the service's.
        shown.contentIntent.send();
        assertEquals(ContainerLoadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A message without a data payload shows nothing. */
    @Test
    public void ignoresMessageWithoutData() throws Exception {
        // An empty Bundle gives a message with no data entries, and no notification may be posted.
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(new Bundle()));
        NotificationManager manager = (NotificationManager) EventScribeApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}

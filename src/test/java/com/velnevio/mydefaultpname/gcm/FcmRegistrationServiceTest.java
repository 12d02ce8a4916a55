/*
 * Checks that opening BannerActivity for an event whose config has notifications on leads to
 * FcmRegistrationService being started. Running that service must store the push token under
 * gcmRegistrationId8136 and post it to the event's server with the event, client and account ids.
 * A Robolectric shadow makes Play services report as available. The notifications flag and default
 * settings are written before the banner starts. Robolectric records started services without
 * running them, so the test finds the registration intent among them and runs the service itself.
 */
package com.velnevio.mydefaultpname.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.stubs.StandInServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The banner screen of an event with notifications registers the device's push token with the event's server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FcmRegistrationServiceTest.PlayServices.class)
public class FcmRegistrationServiceTest {

    /** The device has Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void registersDevice() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setHasNotifications("1");
        // Written back through the repository so code that reads the stored config sees
        // notifications turned on.
        new ConfigInfoRepository(app).update(config);
        new ActivitySettingsWriter(app).save(new SettingsInfo()); // the container load's default settings
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildActivity(BannerActivity.class, new Intent(app, BannerActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the banner's timer, then the next screen
            Intent registration = null;
            // Drains every service started during the banner run and keeps the last intent aimed
            // at FcmRegistrationService; other services are skipped.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(FcmRegistrationService.class.getName())) registration = i;
            }
            Robolectric.buildIntentService(FcmRegistrationService.class, registration).create().handleIntent();
            // Waits up to 100 × 100 ms = 10 s for the token to appear in preferences under the key
            // built from event id 8136.
            for (int i = 0; i < 100 && StringUtils.getPreferences().getString("gcmRegistrationId8136", null) == null; i++) {
                Thread.sleep(100);
            }
            // The expected token is read from FirebaseMessaging here, so the test compares against
            // the same value the service obtained instead of a fixed string.
            String token = FirebaseMessaging.getInstance().getToken().getResult();
            assertEquals(token, StringUtils.getPreferences().getString("gcmRegistrationId8136", null));
            List<String> sent = server.posted("www.conference-portal.example", "/app/notifications/DeviceInfoAndroid2013-03.asp");
            // Exactly one post is expected. Its body carries the token, EventID 8136, ClientID 56
            // and AccountID 1001 in that order.
            assertEquals("[deviceId=" + token + "&EventID=8136&ClientID=56&AccountID=1001]", sent.toString());
        }
    }
}

/*
 * Registers the device for push notifications of one conference. onHandleIntent reads the
 * conference id from the "conferenceIdExtra" extra. When Google Play services are available and
 * the id is non-empty, it asks Firebase Messaging for a token, and the success callback runs
 * sendRegistrationToServer on a new single-thread executor. That method sends the token and the
 * conference's account ids to the server. Only if the download succeeds does it store the token in
 * preferences under "gcmRegistrationId" plus the conference id.
 */
package com.velnevio.mydefaultpname.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;

public class FcmRegistrationService extends IntentService {

    public static final int DEFAULT_RESULT_CODE = 0;
    /**
     * Written by onHandleIntent and read later by sendRegistrationToServer on the executor thread
     * to build the preferences key.
     */
    private String conferenceId = null;
    public FcmRegistrationService() {
        super("GcmRegistrationService");
    }

    public void sendRegistrationToServer(Conference conference, String token) {
        String url = String.format(
                "%s/app/notifications/DeviceInfoAndroid2013-03.asp?deviceId=%s&EventID=%s&ClientID=%s&AccountID=%s",
                conference.getApp().getServerUrl(),
                token,
                conference.getAccount().getAccountEventID(),
                conference.getAccount().getAccountClientID(),
                conference.getAccount().getAccountID());

        // Without a network, or when the request fails, nothing is stored, so the stored token
        // only reflects a completed registration.
        if(NetworkUtils.isNetworkAvailable(this)) {
            if (FileDownloader.download(url)) {
                SharedPreferences.Editor editor = StringUtils.getPreferences().edit();
                editor.putString("gcmRegistrationId" + conferenceId, token);
                editor.apply();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.conferenceId = intent.getStringExtra("conferenceIdExtra");

        // Check that Google Play services are available
        boolean hasFcm;

        hasFcm = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;

        if(hasFcm && StringUtils.isNotEmpty(conferenceId)) {
            final Conference conference = Conference.getConference(conferenceId);

            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(
                            Executors.newSingleThreadExecutor(),
                            token -> sendRegistrationToServer(conference, token));
        }
    }
}

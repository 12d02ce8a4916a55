/*
 * IntentService whose handler runs on a worker thread, so the blocking database reads and HTTP
 * posts happen off the main thread. It checks that the event, its app row, a server URL and a
 * network all exist, then posts the stored rows one by one and deletes each after a successful
 * post.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.utils.HttpPoster;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends the screen times (TimeSaver rows) of the event named by the "eventId" extra to the event's
 * server, and deletes each row the server took. Rows stay for a later run when the post fails.
 */
public class Analytics extends IntentService {

    static final String SCREEN_TIME_URL = "%s/app/analytics/screenTimes.asp?source=android";

    public Analytics() {
        super("Analytics");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String eventId = intent.getStringExtra("eventId");
        Conference conference = Conference.getConference(eventId);
        // Any missing piece ends the run silently, and the rows stay stored for the next start.
        if (conference == null || conference.getApp() == null
                || StringUtils.isEmpty(conference.getApp().getServerUrl())
                || !NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            return;
        }
        String url = String.format(SCREEN_TIME_URL, conference.getApp().getServerUrl());
        try {
            Dao<TimeSaver, Integer> dao = DatabaseHelper.getHelper(getApplicationContext()).getDaoFor(TimeSaver.class);
            List<TimeSaver> times = dao.queryBuilder().where().eq("appEventID", eventId).query();
            for (TimeSaver time : times) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("eventID", time.getAppEventID());
                params.put("clientID", time.getAppClientID());
                params.put("activityName", time.getActivityName());
                params.put("elapsedTime", String.valueOf(time.getElapsedTime()));
                // Stops at the first failed post, so rows already sent are gone and the rest, this
                // one included, remain.
                if (!HttpPoster.post(url, params)) {
                    return;
                }
                // Deleted only after the post succeeds. If the delete fails, the SQLException ends
                // the run and that row is sent again next time.
                dao.delete(time);
            }
        } catch (SQLException e) {
            Timber.e(e, "screen times not sent");
        }
    }
}

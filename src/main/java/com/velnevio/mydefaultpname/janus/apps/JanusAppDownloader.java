/*
 * Decides when the Janus app list needs downloading and fetches it, handing the response to a
 * JanusAppListParser.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.sync.request.RequestBuilder;

public class JanusAppDownloader implements NetworkCallback {

    private final SharedPreferences preferences;
    private final long downloadIntervalMillis;

    public JanusAppDownloader(String eventId, SharedPreferences sharedPreferences, long downloadIntervalMillis) {
        this.preferences = sharedPreferences;
        this.downloadIntervalMillis = downloadIntervalMillis;
    }

    @Override
    public boolean execute() {
        String url = "https://www.conference-listing.example/app/janus/EventList2018-01.asp" + "?cid=8136";
        JanusAppListParser handler = new JanusAppListParser(EventScribeApplication.getInstance());
        // Returns whatever the request's execute reports; the parser built just above receives the
        // response.
        return RequestBuilder.create().url(url).execute(url, handler);
    }

    @Override
    public boolean isRequired() {
        long lastDownloadTime = preferences.getLong("janusDownloadTime", 0);
        long elapsedMillis = System.currentTimeMillis() - lastDownloadTime;
        // The check is strictly greater than. With no stored time, the default of 0 makes the
        // elapsed value the whole epoch time, so a first run returns true for any smaller
        // interval. An elapsed time exactly equal to the interval returns false.
        return elapsedMillis > downloadIntervalMillis;
    }
}

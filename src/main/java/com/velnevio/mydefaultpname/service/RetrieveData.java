/*
 * Each start handles one download type on the IntentService worker thread. An offline device or a
 * failed download leads to a delayed restart of this same service with the counter raised. A
 * success, or a type that needs no download, ends the chain. Success and failure are posted on the
 * default EventBus per type.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.event.DownloadFailedEvent;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads one kind of event data ("downloadTypeExtra") for the event named by "eventId", through
 * the download step StringUtils.createNetworkCallback makes for that type. The *DownloaderServices
 * extend it to run several types in a row. A failed or offline download is tried again by a new
 * start of this service, at most three times, about three seconds apart ("retryCounter").
 */
public class RetrieveData extends IntentService {

    /**
     * Retries allowed after the first attempt: counters 0, 1 and 2 each schedule one more start,
     * and a start carrying 3 stops, so a type is tried at most four times in all.
     */
    static final int MAX_RETRIES = 3;

    public RetrieveData() {
        super("RetrieveData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        downloadData(conference, intent.getIntExtra("downloadTypeExtra", 0), intent.getIntExtra("retryCounter", 0));
    }

    /**
     * Runs the download of the type when it is required, and posts DownloadStatusEvent(type) on
     * success or DownloadFailedEvent(type) on failure. A type without a download step does nothing.
     */
    protected void downloadData(Conference conference, int downloadType, int retryCounter) {
        // Offline, nothing is downloaded or posted; the type goes straight to the retry path.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            scheduleRetry(conference, downloadType, retryCounter);
            return;
        }
        NetworkCallback callback = StringUtils.createNetworkCallback(downloadType, conference);
        // A type with no step, or one whose step reports it isn't required, ends here with no
        // event posted and no retry.
        if (callback == null || !callback.isRequired()) {
            return;
        }
        boolean downloaded = callback.execute();
        EventBus.getDefault().post(downloaded ? new DownloadStatusEvent(downloadType) : new DownloadFailedEvent(downloadType));
        StringUtils.log(String.format("%s downloaded status - %s", StringUtils.getDownloadTypeName(downloadType),
                downloaded ? "success" : "failed"));
        if (!downloaded) {
            scheduleRetry(conference, downloadType, retryCounter);
        }
    }

    private void scheduleRetry(Conference conference, int downloadType, int retryCounter) {
        if (conference == null || retryCounter >= MAX_RETRIES) {
            return;
        }
        try {
            // The sleep holds this service's only worker thread, so other queued starts wait about
            // three seconds. If the sleep is interrupted, the flag is restored and the retry is
            // started at once.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The retry always targets RetrieveData itself, so a failure inside a subclass run comes
        // back as a plain single-type start.
        Intent intent = new Intent(this, RetrieveData.class);
        intent.putExtra("eventId", conference.getEventId());
        intent.putExtra("downloadTypeExtra", downloadType);
        intent.putExtra("retryCounter", retryCounter + 1);
        startService(intent);
    }
}

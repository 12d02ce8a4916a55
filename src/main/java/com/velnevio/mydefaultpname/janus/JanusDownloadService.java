/*
 * Refreshes Janus data on the IntentService worker thread, and only when a network is available.
 * It builds a JanusDataManager over the JSON and label stores and runs a JanusDownloadTask. It
 * then reads the stored JanusJson to decide whether an app list download is due, recording the
 * download time in shared preferences when one succeeds. Last, it enqueues a uniquely named
 * container work request. When no network is found and nothing has been handled before on this
 * service instance, it posts a JanusPlaceholder on the default EventBus instead.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDownloader;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class JanusDownloadService extends IntentService {

    public static final int JOB_ID = 0;
    /**
     * Set to true once the network branch runs and never reset, so on this instance a later intent
     * arriving without a network skips the placeholder event.
     */
    private boolean handled = false;

    public JanusDownloadService() {
        super("JanusDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {

        if (NetworkUtils.isNetworkAvailable(this)) {

            JanusDataManager loader = new JanusDataManager(new JanusJsonStore(getApplicationContext
                    ()), new JanusLabelStore(getApplicationContext()));

            JanusDownloadTask downloadTask = new JanusDownloadTask(loader);
            downloadTask.execute();
            JanusJson janusJson = loader.loadJanusJson();
            // With no stored JanusJson the app list download is skipped, but the container work
            // below is still enqueued.
            if (janusJson != null) {
                janusJson.getEventEndpoint();
                String url = "https://www.listings.example/app/janus/EventList2018-01.asp?cid=8136";
                JanusAppDownloader downloader = new JanusAppDownloader(url, StringUtils.getPreferences(),
                        janusJson.getUpdateTimer());

                // The && short-circuits, so execute() runs only when isRequired() returns true,
                // and the timestamp is written only when both return true.
                if (downloader.isRequired() && downloader.execute()) {
                    long now = System.currentTimeMillis();
                    SharedPreferences prefs = StringUtils.getPreferences();
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stored as milliseconds since the epoch under the key janusDownloadTime.
                    editor.putLong("janusDownloadTime", now);
                    editor.apply();
                }
            }

            handled = true;
            OneTimeWorkRequest.Builder containerBuilder = new OneTimeWorkRequest.Builder
                    (ContainerWorkService.class);
            Data.Builder data = new Data.Builder();
            data.putString("containerEventIdExtra", "8136");
            OneTimeWorkRequest work = containerBuilder.setInputData(data.build()).build();
            WorkManagerImpl mWorkManager = WorkManagerImpl.getInstance(this);
            // REPLACE under the fixed name containerWork cancels any container request still
            // pending under that name and queues this one in its place.
            mWorkManager.enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work);
        }

        // Only false here when the network check failed on every intent this instance has handled.
        if (!handled) {
            EventBus.getDefault().post(new JanusPlaceholder());
        }
    }
}

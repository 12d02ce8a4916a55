/*
 * Background task that starts BoothDownloaderService with the event id and download type 5. It is
 * due when the update timer returned for 4 has elapsed since the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

/**
 * Starts the booth download service to download booth information
 */
class BoothDownloadTask implements BackgroundTask{
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    BoothDownloadTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        // BoothSyncTask starts the same service and differs only by the type extra: 5 here, 21
        // there.
        Intent i = scheduler.createServiceIntent(scheduler.context, BoothDownloaderService.class,scheduler.configInfo.getAppEventID(), 5);
        scheduler.context.startService(i);

    }

    @Override
    public boolean isDue() {
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(4));
    }
}

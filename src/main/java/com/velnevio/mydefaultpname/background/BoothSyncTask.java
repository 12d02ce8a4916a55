/*
 * Background task that starts BoothDownloaderService with the event id and download type 21. It is
 * due when more than an hour has passed since the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

/**
 * Starts the booth download service with the sync download type. Fires every hour
 */
class BoothSyncTask implements BackgroundTask{
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    BoothSyncTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        // The event id is read from config at each execute, so a changed event id is used on the
        // next run.
        Intent i = scheduler.createServiceIntent(scheduler.context, BoothDownloaderService.class,scheduler.configInfo.getAppEventID(), 21);
        scheduler.context.startService(i);

    }

    @Override
    public boolean isDue() {
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskScheduler.hourInterval);
    }
}

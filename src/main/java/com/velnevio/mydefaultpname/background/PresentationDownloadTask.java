/*
 * Background task that starts PresentationDownloaderService with the event id and download type 1.
 * It is due when the update timer returned for 2 has elapsed since the log's last download
 * timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;

/**
 * Download Presentation information
 */
class PresentationDownloadTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    PresentationDownloadTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        // Type 1 goes in the "downloadTypeExtra" extra next to "eventId", both set by
        // createServiceIntent.
        Intent i = scheduler.createServiceIntent(scheduler.context, PresentationDownloaderService.class,scheduler.configInfo.getAppEventID(), 1);
        scheduler.context.startService(i);
    }

    @Override
    public boolean isDue() {
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(2));
    }
}

/*
 * Background task that starts AttendeeDownloaderService with the event id and download type 4. It
 * is due once the update timer returned for 5 has elapsed since the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;

/**
 * Download of attendees
 */
class AttendeeDownloadTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    AttendeeDownloadTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;

    }

    @Override
    public void execute() {
        // The intent carries "eventId" and "downloadTypeExtra" = 4, both set by
        // createServiceIntent.
        Intent i = scheduler.createServiceIntent(scheduler.context, AttendeeDownloaderService.class,scheduler.configInfo.getAppEventID(), 4);
        scheduler.context.startService(i);
    }

    @Override
    public boolean isDue() {
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(5));
    }
}

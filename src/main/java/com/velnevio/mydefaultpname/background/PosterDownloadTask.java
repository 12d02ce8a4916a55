/*
 * Background task that starts PosterDownloaderService with the event id and download type 2. It is
 * due when the update timer returned for 3 has elapsed since the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.posters.PosterDownloaderService;

class PosterDownloadTask implements BackgroundTask{
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    PosterDownloadTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        // Type 2 goes in "downloadTypeExtra" next to "eventId".
        Intent i = scheduler.createServiceIntent(scheduler.context, PosterDownloaderService.class,scheduler.configInfo.getAppEventID(), 2);
        scheduler.context.startService(i);

    }

    @Override
    public boolean isDue() {
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(3));
    }
}

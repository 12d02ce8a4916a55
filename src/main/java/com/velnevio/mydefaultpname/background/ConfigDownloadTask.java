/*
 * Background task that starts the RetrieveConfigInfoData service with the event id and download
 * type 8. It is due when the update timer returned for 1 has elapsed since the log's last download
 * timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.config.RetrieveConfigInfoData;

class ConfigDownloadTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    ConfigDownloadTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        Intent i = scheduler.createServiceIntent(scheduler.context, RetrieveConfigInfoData.class,scheduler.configInfo.getAppEventID(), 8);
        scheduler.context.startService(i);
    }

    @Override
    public boolean isDue() {
        // AnalyticsTask uses the same timer key 1, so both tasks share one interval.
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(1));
    }
}

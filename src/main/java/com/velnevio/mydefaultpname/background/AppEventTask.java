/*
 * Background task that passes the configured event id to Navigator for a background event sync. It
 * is due when more than thirty minutes have passed since the log's last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Syncs the current event in the background every thirty minutes
 */
class AppEventTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    AppEventTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }


    @Override
    public void execute() {
        Navigator.syncEventInBackground(scheduler.context,scheduler.configInfo.getAppEventID());
    }

    @Override
    public boolean isDue() {
        // This uses the fixed scheduler constant, not a config timer.
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskScheduler.thirtyMinuteInterval);
    }
}

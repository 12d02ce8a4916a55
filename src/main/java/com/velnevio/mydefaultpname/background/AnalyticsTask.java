/*
 * Background task that starts the Analytics service with the configured event id in the "eventId"
 * extra. It is due once more time than the update timer returned for 1 has passed since the log's
 * last download timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.service.Analytics;

/**
 * Starts the Analytics service for the current event
 */
class AnalyticsTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    AnalyticsTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        Context context = scheduler.context;
        String eventId = scheduler.configInfo.getAppEventID();
        Intent i = new Intent(context, Analytics.class);
        i.putExtra("eventId", eventId);
        context.startService(i);

    }

    @Override
    public boolean isDue() {
        // The comparison is strictly greater than, so a timestamp exactly one interval old is not
        // yet due.
        return scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.configInfo.getUpdateTimer(1));
    }
}

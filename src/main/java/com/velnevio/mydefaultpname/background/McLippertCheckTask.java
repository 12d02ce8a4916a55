/*
 * Background task that starts McLippertChecker with no extras. It is due only when the config's
 * iNetKa value is non-empty and more than five minutes have passed since the log's last download
 * timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.service.McLippertChecker;

/**
 * Starts the McLippertChecker every five minutes when the config has an iNetKa value
 */
class McLippertCheckTask implements BackgroundTask {
    final BackgroundLog log;
    final BackgroundTaskScheduler scheduler;

    McLippertCheckTask(BackgroundTaskScheduler scheduler, BackgroundLog log) {
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        Intent i = new Intent(scheduler.context,McLippertChecker.class);
        scheduler.context.startService(i);
    }

    @Override
    public boolean isDue() {
        // The empty check short-circuits, so with no iNetKa value the task is never due, whatever
        // the timestamp.
        return StringUtils.isNotEmpty(scheduler.configInfo.getINetKa()) && scheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundTaskScheduler.fiveMinuteInterval);
    }
}

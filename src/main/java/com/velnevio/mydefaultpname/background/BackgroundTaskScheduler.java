/*
 * Shared state and helpers for the background tasks. Each task reads context and configInfo from
 * here, compares elapsed time with isIntervalElapsed, and builds service intents with
 * createServiceIntent.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.concurrent.TimeUnit;

public class BackgroundTaskScheduler {
    Context context;
    ConfigInfo configInfo;
     BackgroundLogDao dao;

    /**
     * Thirty minutes is 1,800,000 ms and five minutes is 300,000 ms.
     */
    static final long thirtyMinuteInterval = TimeUnit.MINUTES.toMillis(30);
    static final long fiveMinuteInterval = TimeUnit.MINUTES.toMillis(5);
    /**
     * Sixty minutes is 3,600,000 ms.
     */
    static final long hourInterval = TimeUnit.MINUTES.toMillis(60);


    BackgroundTaskScheduler(Context context, BackgroundLogDao dao, ConfigInfo configInfo) {
        this.context = context;
        this.dao = dao;
        this.configInfo = configInfo;
    }

    boolean isIntervalElapsed(long lastCheckedMillis, long interval){
        // True only when more than interval ms have passed. With lastCheckedMillis 0, the
        // difference is the whole current epoch time, so a zero timestamp is due for any of the
        // intervals above.
        return (System.currentTimeMillis() - lastCheckedMillis) > interval;
    }

    Intent createServiceIntent(Context context, Class service, String eventId, int taskType) {
        Intent i = new Intent(context, service);
        i.putExtra("eventId", eventId);
        i.putExtra("downloadTypeExtra", taskType);
        return i;
    }

}

/*
 * Contract for background work: callers check isDue first, and call execute only when it is true.
 */
package com.velnevio.mydefaultpname.background;

/**
 * One background service that BackgroundServiceWorkManager may start: it is started only when
 * isDue says its interval has passed.
 */
public interface BackgroundTask {

    void execute();

    boolean isDue();
}

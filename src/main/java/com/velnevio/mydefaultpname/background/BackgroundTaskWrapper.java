/*
 * Decorates a task: isDue passes straight through, and execute adds a log update after the task
 * has run.
 */
package com.velnevio.mydefaultpname.background;

/**
 * Runs a task and stamps its log: after the task has started, the log's last download time is set
 * to now and saved, so the task is not due again until its interval has passed.
 */
class BackgroundTaskWrapper implements BackgroundTask {
    final BackgroundTaskScheduler scheduler;
    final BackgroundTask task;
    final BackgroundLog log;

    BackgroundTaskWrapper(BackgroundTaskScheduler scheduler, BackgroundTask task, BackgroundLog log) {
        this.scheduler = scheduler;
        this.task = task;
        this.log = log;
    }

    @Override
    public void execute() {
        // The stamp comes after the task returns, so a task that throws leaves the log and its old
        // time unchanged.
        task.execute();
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        // Persists the new time through the scheduler's dao; without this the change lives only in
        // this object.
        scheduler.dao.update(log);
    }

    @Override
    public boolean isDue() {
        return task.isDue();
    }
}

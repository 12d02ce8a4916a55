/*
 * Null-object task: isDue is always false, so a caller that checks isDue first never reaches its
 * empty execute.
 */
package com.velnevio.mydefaultpname.background;

/**
 * Stands for a log whose service type has no task: it is never due and does nothing.
 */
class InvalidServiceTask implements BackgroundTask {
    final BackgroundTaskScheduler scheduler;

    InvalidServiceTask(BackgroundTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void execute() {
    }

    @Override
    public boolean isDue() {
        return false;
    }
}

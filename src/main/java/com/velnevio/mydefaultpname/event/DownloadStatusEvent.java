/*
 * Same shape as DownloadFailedEvent: one fixed status code, here for a finished download.
 */
package com.velnevio.mydefaultpname.event;

/** Posted when a download of one data type (the status code) has finished. */
public class DownloadStatusEvent {

    private final int status;

    public DownloadStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

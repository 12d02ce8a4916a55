/*
 * Holds only the status code of the data type that failed, with no message or cause.
 */
package com.velnevio.mydefaultpname.event;

/** Posted when a download of one data type (the status code) has failed. */
public class DownloadFailedEvent {

    private final int status;

    public DownloadFailedEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * One message string, set once at construction and never changed.
 */
package com.velnevio.mydefaultpname.event;

/** Posted when a request fails; the message is shown to the user. */
public class ConnectionErrorEvent {

    private final String message;

    public ConnectionErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Carries one message from a failed account step to its subscribers. The title accessor exists but
 * never carries a value.
 */
package com.velnevio.mydefaultpname.event;

/** Posted when an account or login step fails; the message is shown to the user. */
public class AccountErrorEvent {

    private final String message;

    public AccountErrorEvent(String message) {
        this.message = message;
    }

    /** No title is sent with these errors. */
    public String getTitle() {
        // Always null; only the message carries content.
        return null;
    }

    public String getMessage() {
        return message;
    }
}

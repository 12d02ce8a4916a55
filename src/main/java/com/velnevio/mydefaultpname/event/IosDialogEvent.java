/*
 * Carries only the message text; no title or buttons are set.
 */
package com.velnevio.mydefaultpname.event;

/** Asks the current screen to show a plain message dialog. */
public class IosDialogEvent {

    private final String message;

    public IosDialogEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

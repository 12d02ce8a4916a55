/*
 * Parses the lock data once, in the constructor, into a flag and an optional message.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.attendees.StringUtils;

/**
 * An account's lock data as the server sends it (AccountDetails.lockData): a lock flag ("1" or
 * "true" when locked), then optionally, after "@@@", the message to show.
 */
public class AccountLock {

    private final boolean locked;
    private final String message;

    public AccountLock(String lockData) {
        // Splitting into at most two parts keeps any later "@@@" inside the message, and null data
        // gives no message. For example, " 1 @@@Closed" is trimmed to "1" for the flag, with
        // message "Closed".
        String[] parts = lockData == null ? new String[]{""} : lockData.split("@@@", 2);
        this.locked = StringUtils.isTrue(parts[0].trim());
        this.message = parts.length > 1 ? parts[1] : null;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getMessage() {
        return message;
    }
}

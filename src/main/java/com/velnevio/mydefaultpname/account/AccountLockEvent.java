/*
 * Carries an account's parsed lock together with the event id it applies to, so a receiver can
 * tell which event's account was locked and show the lock's message.
 */
package com.velnevio.mydefaultpname.account;

/** Posted when an updated account turns out locked for the event. */
public class AccountLockEvent {

    private final AccountLock lock;
    private final String accountEventId;

    public AccountLockEvent(AccountLock lock, String accountEventId) {
        this.lock = lock;
        this.accountEventId = accountEventId;
    }

    public AccountLock getLock() {
        return lock;
    }

    public String getAccountEventId() {
        return accountEventId;
    }
}

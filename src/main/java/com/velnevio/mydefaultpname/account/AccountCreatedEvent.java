/*
 * Event carrying the AccountDetails of a newly created account to subscribers; the reference is
 * fixed when the event is built.
 */
package com.velnevio.mydefaultpname.account;

/** Posted by CreateAccountService once the event server has made (and logged in) the new account. */
public class AccountCreatedEvent {

    private final AccountDetails accountDetails;

    public AccountCreatedEvent(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }
}

package com.velnevio.mydefaultpname.account;

/** Posted when downloading the account again failed. */
public class AccountUpdateFailedEvent {
}

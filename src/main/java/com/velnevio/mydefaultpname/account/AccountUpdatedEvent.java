package com.velnevio.mydefaultpname.account;

/** Posted when the account was downloaded again and stored. */
public class AccountUpdatedEvent {
}

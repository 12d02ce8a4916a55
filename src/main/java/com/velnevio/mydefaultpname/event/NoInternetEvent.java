package com.velnevio.mydefaultpname.event;

/** Posted when the internet check fails. */
public class NoInternetEvent {
}

package com.velnevio.mydefaultpname.event;

/** Posted when the internet check succeeds. */
public class InternetAccessibleEvent {
}

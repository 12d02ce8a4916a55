package com.velnevio.mydefaultpname.event;

/** Posted by a scanner screen left with Back, so the screen that opened it knows no value came. */
public class BackPressedEvent {
}

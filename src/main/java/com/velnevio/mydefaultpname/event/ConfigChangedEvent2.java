package com.velnevio.mydefaultpname.event;

/** Posted when the labels or colours of the screen shown need refreshing (login delegates, Janus). */
public class ConfigChangedEvent2 {
}

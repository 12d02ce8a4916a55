package com.velnevio.mydefaultpname.janus.settings;

/** Posted when an event was chosen (unlock code, QR login) and its container is loading. */
public class SettingsChangedEvent {
}

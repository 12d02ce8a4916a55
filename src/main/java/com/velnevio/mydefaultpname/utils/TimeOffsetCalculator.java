/*
 * Fixes the event offset in milliseconds once, then applies it on each call, looking up the device
 * zone's offset, daylight time included, at that instant.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Turns a UNIX start time (seconds) into the milliseconds a device Calendar needs to show the
 * event's own wall-clock time, for the event's UTC offset in hours (ConfigInfo "uto"): the
 * event's offset is added and the device zone's offset at that moment taken off.
 */
public class TimeOffsetCalculator {

    private final long eventOffsetMillis;

    public TimeOffsetCalculator(int utcOffsetHours) {
        this.eventOffsetMillis = TimeUnit.HOURS.toMillis(utcOffsetHours);
    }

    public long adjust(long unixSeconds) {
        long millis = TimeUnit.SECONDS.toMillis(unixSeconds);
        // Example: an offset of 2 hours on a device at UTC adds 7,200,000 ms, so the Calendar
        // shows the event's clock time; only whole-hour offsets can be given.
        return millis + eventOffsetMillis - TimeZone.getDefault().getOffset(millis);
    }
}

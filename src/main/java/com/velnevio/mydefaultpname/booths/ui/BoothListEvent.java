/*
 * Holds the caller's list reference itself, so later changes to that list are visible to every
 * subscriber.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

import java.util.List;

/**
 * Carries the booths a list has loaded, so the map can draw their boxes.
 */
public class BoothListEvent {
    private final List<BoothData> booths;

    public BoothListEvent(List<BoothData> booths) {
        this.booths = booths;
    }

    public List<BoothData> getBooths() {
        return booths;
    }
}

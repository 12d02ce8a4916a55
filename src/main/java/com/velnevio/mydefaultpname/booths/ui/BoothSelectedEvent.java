/*
 * EventBus message carrying the picked booth's id, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * A booth was picked in a list; carries its booth id.
 */
public class BoothSelectedEvent {
    private final String boothId;

    public BoothSelectedEvent(String boothId) {
        this.boothId = boothId;
    }

    public String getBoothId() {
        return boothId;
    }
}

/*
 * EventBus message carrying only a booth id, not a BoothData row. The id is fixed once built.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the expo screen to show the details of a booth, by booth id.
 */
public class BoothDisplayRequestEvent {
    private final String boothId;

    public BoothDisplayRequestEvent(String boothId) {
        this.boothId = boothId;
    }

    public String getBoothId() {
        return boothId;
    }
}

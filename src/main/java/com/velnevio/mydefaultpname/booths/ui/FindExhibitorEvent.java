/*
 * EventBus message carrying an exhibitor name string, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks for the exhibitor of the given name to be found.
 */
public class FindExhibitorEvent {
    private final String exhibitor;

    public FindExhibitorEvent(String exhibitor) {
        this.exhibitor = exhibitor;
    }

    public String getExhibitor() {
        return exhibitor;
    }
}

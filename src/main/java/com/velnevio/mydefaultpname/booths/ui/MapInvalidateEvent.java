package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the map to redraw.
 */
public class MapInvalidateEvent {
}

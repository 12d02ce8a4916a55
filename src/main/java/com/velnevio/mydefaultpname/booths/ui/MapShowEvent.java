package com.velnevio.mydefaultpname.booths.ui;

/**
 * The map page has loaded and can be shown.
 */
public class MapShowEvent {
}

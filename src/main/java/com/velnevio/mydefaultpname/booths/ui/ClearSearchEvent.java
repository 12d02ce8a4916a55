package com.velnevio.mydefaultpname.booths.ui;

/**
 * Clears the search and goes back to the map.
 */
public class ClearSearchEvent {
}

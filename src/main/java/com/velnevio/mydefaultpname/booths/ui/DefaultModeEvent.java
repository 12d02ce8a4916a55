package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the booth list to go back to its default order.
 */
public class DefaultModeEvent {
}

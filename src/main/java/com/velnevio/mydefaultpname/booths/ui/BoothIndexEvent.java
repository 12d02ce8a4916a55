package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the booth list to switch to its index (booth number) order.
 */
public class BoothIndexEvent {
}

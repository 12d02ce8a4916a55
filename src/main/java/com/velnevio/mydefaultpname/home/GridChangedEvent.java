package com.velnevio.mydefaultpname.home;

/** A new home grid was stored; the home screen rebuilds its tiles. */
public class GridChangedEvent {
}

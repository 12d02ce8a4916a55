package com.velnevio.mydefaultpname.posters.placeholders;

/**
 * Posted when the poster display screen finishes; the poster audio service stops on it.
 */
public class PosterClosedEvent {
}

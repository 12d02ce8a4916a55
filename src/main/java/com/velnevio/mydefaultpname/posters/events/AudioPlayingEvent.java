package com.velnevio.mydefaultpname.posters.events;

/**
 * The poster audio started playing. Posted on the default EventBus.
 */
public class AudioPlayingEvent {
}

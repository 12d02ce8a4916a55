package com.velnevio.mydefaultpname.posters.events;

/**
 * The poster audio paused or reached its end. Posted on the default EventBus.
 */
public class AudioStoppedEvent {
}

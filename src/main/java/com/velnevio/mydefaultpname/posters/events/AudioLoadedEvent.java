package com.velnevio.mydefaultpname.posters.events;

/**
 * The poster audio is prepared and can play. Posted on the default EventBus.
 */
public class AudioLoadedEvent {
}

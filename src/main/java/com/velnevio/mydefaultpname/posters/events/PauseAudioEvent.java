package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to pause. Posted on the default EventBus.
 */
public class PauseAudioEvent {
}

package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to play. Posted on the default EventBus.
 */
public class PlayAudioEvent {
}

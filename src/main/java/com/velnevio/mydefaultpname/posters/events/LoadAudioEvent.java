package com.velnevio.mydefaultpname.posters.events;

/**
 * Asks the poster audio service to load and play its audio. Posted on the default EventBus.
 */
public class LoadAudioEvent {
}

package com.velnevio.mydefaultpname.janus;

/** Posted when a new Janus event list has been stored. */
public class EventListUpdatedEvent {
}

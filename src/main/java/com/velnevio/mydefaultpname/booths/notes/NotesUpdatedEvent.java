package com.velnevio.mydefaultpname.booths.notes;

/**
 * Posted when exhibitor notes were stored, so open booth screens reload them.
 */
public class NotesUpdatedEvent {
}

/*
 * Immutable event object carrying the slide-set choice and speaker id fixed at construction, with
 * no behaviour of its own.
 */
package com.velnevio.mydefaultpname.presentations.slots;

/**
 * Posted when a slide deck is opened: which slide set (updated or not) and which speaker's
 * slides (-1 for the whole deck).
 */
public class SlideLoadEvent {

    private final boolean updatedSlides;
    private final int speakerId;

    public SlideLoadEvent(boolean updatedSlides, int speakerId) {
        this.updatedSlides = updatedSlides;
        this.speakerId = speakerId;
    }

    public boolean isUpdatedSlides() {
        return updatedSlides;
    }

    public int getSpeakerId() {
        return speakerId;
    }
}

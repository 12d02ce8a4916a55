/*
 * Wraps the ExoPlayer cue list for one moment of playback. The list reference is stored and
 * returned as given.
 */
package com.velnevio.mydefaultpname.event;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * The captions showing at the audio's current position (empty between cues).
 */
public class CaptionsEvent {

    private final List<Cue> cues;

    public CaptionsEvent(List<Cue> cues) {
        this.cues = cues;
    }

    public List<Cue> getCues() {
        return cues;
    }
}

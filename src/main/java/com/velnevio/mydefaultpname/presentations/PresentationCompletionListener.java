/*
 * When playback finishes, posts a FullSlot event on the default EventBus. The event carries the
 * presentation id given at construction, so subscribers can tell which presentation finished.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import com.velnevio.mydefaultpname.presentations.slots.FullSlot;

import org.greenrobot.eventbus.EventBus;

public final class PresentationCompletionListener implements MediaPlayer.OnCompletionListener {
	
	public PresentationCompletionListener(int current) {
		super();
        this.presentationId = current;
	}

    private final int presentationId;

    @Override
    public final void onCompletion(MediaPlayer mp) {
    	EventBus.getDefault().post(new FullSlot(presentationId));
    }
}

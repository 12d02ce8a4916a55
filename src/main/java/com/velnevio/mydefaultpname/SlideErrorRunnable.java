/*
 * Posted to the main thread to show a toast saying the requested slide image is not on the device
 * yet.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

/** Tells the viewer on the main thread that a slide image is not downloaded. */
public final class SlideErrorRunnable implements Runnable {

	public final SlideShowActivity activity;

	public SlideErrorRunnable(final SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, "This slide has not been downloaded yet.", Toast.LENGTH_LONG).show();
	}
}

/*
 * Wraps one fixed message in a Runnable so it can be posted to the main thread. When run, it shows
 * the no-poster string with no title.
 */
package com.velnevio.mydefaultpname.documents2;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.nagc2018.R;

/**
 * Tells the user, on the main thread, that the poster image is not on the device.
 */
class PosterUnavailableRunnable implements Runnable {

	private final Context context;

	PosterUnavailableRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		StringUtils.showMessage(context, null, context.getString(R.string.no_poster_available));
	}
}

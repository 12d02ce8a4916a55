/*
 * Guards a Runnable with a wifi test made on each run and holds only the application context.
 */
package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;

/**
 * Runs the wrapped runnable only while the device is on wifi; checked when it runs, not when it
 * is scheduled.
 */
public class WifiGatedRunnable implements Runnable {

	private final Context context;
	private final Runnable runnable;

	public WifiGatedRunnable(Context context, Runnable runnable) {
		// The application context avoids keeping an activity alive while the runnable waits.
		this.context = context.getApplicationContext();
		this.runnable = runnable;
	}

	@Override
	public void run() {
		// Off wifi the run is dropped, not retried.
		if (StringUtils.isWifiConnected(context)) {
			runnable.run();
		}
	}
}

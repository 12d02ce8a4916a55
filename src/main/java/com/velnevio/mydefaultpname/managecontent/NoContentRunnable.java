/*
 * Shows a one-button dialog over the given activity when run, so it must run on the main thread,
 * as dialogs must.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velnevio.nagc2018.R;

/**
 * Tells the user that the event has no downloaded content to manage; OK closes the screen.
 */
public class NoContentRunnable implements Runnable {

	private final Activity activity;

	public NoContentRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A finishing activity has no screen left to show the dialog over, so nothing is shown.
		if (activity.isFinishing()) {
			return;
		}
		// The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.content_manager)
				.setMessage(R.string.no_downloaded_content)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.show();
	}
}

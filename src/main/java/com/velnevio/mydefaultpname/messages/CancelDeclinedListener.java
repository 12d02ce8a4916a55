/*
 * Handles the declining button of the leave prompt; it only dismisses the dialog, so the typed
 * message stays on screen.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.DialogInterface;

/**
 * "No" of the cancel prompt: closes the prompt and stays on the message screen.
 */
class CancelDeclinedListener implements DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	CancelDeclinedListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

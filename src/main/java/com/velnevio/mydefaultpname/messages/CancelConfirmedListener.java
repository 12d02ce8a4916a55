/*
 * Handles the confirming button of the leave prompt by dismissing the dialog, then closing the
 * message screen through SendMessageActivity.closeWithoutSending.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.DialogInterface;

/**
 * "Yes" of the cancel prompt: leaves the message screen, dropping what was entered.
 */
class CancelConfirmedListener implements DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	CancelConfirmedListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SendMessageActivity.closeWithoutSending(activity);
	}
}

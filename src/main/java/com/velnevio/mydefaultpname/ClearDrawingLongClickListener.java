/*
 * Turns a long press into a Yes/No dialog built on the pressed view's context. The activity given
 * to the constructor goes to the Yes handler, and No uses a shared dismissal listener, so a press
 * on its own changes nothing.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.velnevio.nagc2018.R;

/**
 * Asks before clearing the drawing; only the Yes button acts, through ClearDrawingClickListener.
 */
public final class ClearDrawingLongClickListener implements View.OnLongClickListener {

	public final SlideShowActivity activity;

	public ClearDrawingLongClickListener(final SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override public final boolean onLongClick(View view) {
		final SlideShowActivity activity = this.activity;

		// The dialog and its button labels come from the pressed view's context, not from the
		// stored activity.
		final AlertDialog dialog = new AlertDialog.Builder(view.getContext()).create();
		dialog.setMessage("Clear drawing?");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				view.getContext().getString(R.string.yes),
				new ClearDrawingClickListener(activity));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				view.getContext().getString(R.string.no),
				DismissDialogListener.INSTANCE);
		dialog.show();

		// Returning true marks the long press as consumed, so Android does not also send a normal
		// click to the view.
		return true;
	}
}

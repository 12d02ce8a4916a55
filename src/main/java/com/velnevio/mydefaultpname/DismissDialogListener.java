/*
 * Shared click listener that dismisses the dialog it is attached to. The private constructor means
 * the single INSTANCE is the only object of this class.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	public static final DismissDialogListener INSTANCE = new DismissDialogListener();

	private DismissDialogListener() {
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int index) {
		index = SlideShowActivity.ZERO_INDEX;
		dialogInterface.dismiss();
	}
}

/*
 * Shared, stateless click listener that dismisses the clicked dialog, whichever button index
 * fired.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
	
	/**
	 * A single instance serves every dialog because the listener holds no state.
	 */
	public static final CloseDialogListener INSTANCE = new CloseDialogListener();

	private CloseDialogListener() {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
	}
}

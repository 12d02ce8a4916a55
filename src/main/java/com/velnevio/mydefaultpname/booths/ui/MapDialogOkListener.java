/*
 * Dialog button handler tied to one BoothMapFragment.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Closes the map's "category selected" dialog and has the map, while still shown, redraw the
 * booths the selection changed.
 */
class MapDialogOkListener implements DialogInterface.OnClickListener {

	final BoothMapFragment fragment;

	MapDialogOkListener(BoothMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed first. The redraw is only posted while the fragment is added, so
		// a detached map gets no request.
		if (fragment.isAdded()) {
			EventBus.getDefault().post(new MapInvalidateEvent());
		}
	}
}

package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Handles a tap on the Instagram link. It reads the owner's booth when clicked, so it always shows
 * the current booth.
 */
class InstagramClickListener implements View.OnClickListener {
	final ExhibitorDisplayFragment owner;

	InstagramClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Opens the booth's Instagram url taken from the booth data object.
	 */
	@Override
	public void onClick(View v) {
			Navigator.openUrlExternal(owner.getActivity().getApplicationContext(), owner.booth.getCompanyInstagram());
	}
}

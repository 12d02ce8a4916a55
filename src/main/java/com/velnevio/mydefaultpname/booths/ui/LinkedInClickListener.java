package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Handles a tap on the LinkedIn link. It reads the owner's booth when clicked, so it always shows
 * the current booth.
 */
class LinkedInClickListener implements View.OnClickListener {
	final ExhibitorDisplayFragment owner;

	LinkedInClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Opens the booth's LinkedIn url taken from the booth data object.
	 */
	@Override
	public void onClick(View v) {
		Navigator.openUrlExternal(owner.getActivity().getApplicationContext(), owner.booth.getCompanyLinkedIn());
	}
}

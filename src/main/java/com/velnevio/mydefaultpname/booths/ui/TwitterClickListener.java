package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Handles a tap on the Twitter link. It reads the owner's booth when clicked, so it always shows
 * the current booth.
 */
class TwitterClickListener implements View.OnClickListener {
	final ExhibitorDisplayFragment owner;

	TwitterClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Opens the booth's Twitter url taken from the booth data object.
	 */
	@Override
	public void onClick(View v) {
			Navigator.openUrlExternal(owner.getActivity().getApplicationContext(), owner.booth.getCompanyTwitter());
	}
}

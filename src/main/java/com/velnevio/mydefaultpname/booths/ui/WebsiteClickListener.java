package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Handles a tap on the website link. Unlike the social links, it passes the activity itself rather
 * than the application context.
 */
class WebsiteClickListener implements View.OnClickListener {
	final ExhibitorDisplayFragment owner;

	WebsiteClickListener(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Opens the booth's website url taken from the booth data object.
	 */
	@Override
	public void onClick(View v) {
		Navigator.openUrlExternal(owner.getActivity(), owner.booth.getCompanyWebsite());
	}
}

/*
 * Click listener that holds a profile activity and opens its photo dialog on any click. The
 * clicked view is not used.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

public final class ProfileCancelClickListener implements View.OnClickListener
{
	public final AttendeeProfileActivity activity;

	@Override
	public final void onClick(View view)
	{
		activity.showPhotoDialog();
	}

	public ProfileCancelClickListener(AttendeeProfileActivity activity)
	{
		this.activity = activity;
	}
}

/*
 * Forwards any click to the held profile activity's showPhotoDialog. The clicked view is not used.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

public final class ProfileSaveClickListener implements View.OnClickListener
{
	public final AttendeeProfileActivity activity;

	@Override
	public final void onClick(View view)
	{
		activity.showPhotoDialog();
	}

	public ProfileSaveClickListener(AttendeeProfileActivity activity)
	{
		this.activity = activity;
	}
}

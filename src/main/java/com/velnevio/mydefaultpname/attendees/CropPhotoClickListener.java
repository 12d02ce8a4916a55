/*
 * Click listener that opens the image cropper from the profile activity, with guidelines shown and
 * a fixed 1:1 aspect ratio so only a square crop can be chosen. Because it starts from the
 * activity, the cropper returns to that activity.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;

public final class CropPhotoClickListener implements View.OnClickListener
{
	public final AttendeeProfileActivity activity;

	@Override
	public final void onClick(View view)
	{
		AttendeeProfileActivity profileActivity = activity;
        // Opens the square photo cropper
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(null);
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.setAspectRatio(1, 1);
        builder.start(profileActivity);
	}

	public CropPhotoClickListener(AttendeeProfileActivity activity)
	{
		this.activity = activity;
	}
}

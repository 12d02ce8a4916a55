/*
 * Stand-in for the CanHub Android Image Cropper's old CropImage API (com.canhub.cropper:
 * CropImage.ActivityBuilder, CropImage.getActivityResult), which no served release still has.
 * Only the members the app calls. The stand-in crop screen (CropImageActivity) lets the user pick
 * an image and hands it back, cut to the requested aspect ratio, as the crop result.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

	/** The request code the cropper's result comes back under. */
	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

	static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
	static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
	static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
	static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
	static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";

	private CropImage() {
	}

	/** The crop result carried by the cropper's result intent, or null when there is none. */
	public static ActivityResult getActivityResult(Intent data) {
		if (data == null || !data.hasExtra(CROP_IMAGE_EXTRA_RESULT)) {
			return null;
		}
		// In this stub the result extra is a bare Uri and the result keeps only it; the library's
		// result is a parcelable that also carries the error, original URI and crop rectangle.
		Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
		return new ActivityResult(uri);
	}

	/** Starts the crop screen; a null source lets the user pick the image first. */
	public static final class ActivityBuilder {
		private final Uri source;
		private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
		private int aspectX = 0;
		private int aspectY = 0;

		public ActivityBuilder(Uri source) {
			this.source = source;
		}

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			// This stub's crop screen never reads the setting; the library draws the guidelines as
			// set.
			this.guidelines = guidelines;
			return this;
		}

		/** Fixes the crop window to aspectRatioX:aspectRatioY. */
		public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
			if (aspectRatioX <= 0 || aspectRatioY <= 0) {
				throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
			}
			aspectX = aspectRatioX;
			aspectY = aspectRatioY;
			return this;
		}

		public void start(Activity activity) {
			activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}

		/** The intent that start() sends, for callers that start it themselves. */
		public Intent getIntent(Context context) {
			Intent intent = new Intent(context, CropImageActivity.class);
			intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
			intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
			intent.putExtra(EXTRA_ASPECT_X, aspectX);
			intent.putExtra(EXTRA_ASPECT_Y, aspectY);
			return intent;
		}
	}

	/** The cropped image: getUri() points at the cropped file. */
	public static final class ActivityResult {
		private final Uri uri;

		ActivityResult(Uri uri) {
			this.uri = uri;
		}

		public Uri getUri() {
			return uri;
		}
	}
}

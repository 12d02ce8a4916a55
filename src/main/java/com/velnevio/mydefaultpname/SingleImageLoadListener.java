/*
 * Listener for the first load of the image. It shows the progress bar at the start, hides it on
 * success or cancel, and on failure starts a second load with the cached options.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * First load of the single image: once shown it becomes zoomable (the attacher is kept as the
 * view's tag for cleanup); when it fails, the image is loaded again with the cache options.
 */
public final class SingleImageLoadListener implements ImageLoadListener {

	public final SingleImageActivity activity;

	public SingleImageLoadListener(final SingleImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The progress bar stays up while this retry runs. The retry reports to the activity's
		// loadListener, so whether a second failure retries again depends on that listener.
		SingleImageActivity.loadImage(activity, activity.image, imageUri, activity.loadListener, activity.cachedOptions);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
		// Each successful load makes a new attacher on the same image view and replaces the tag.
		activity.image.setTag(new PhotoViewAttacher(activity.image));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.progressBar.setVisibility(View.GONE);
	}
}

/*
 * Listener for the retry load of SingleImageActivity's image. It hides the progress bar in every
 * outcome except start, reports a failure with a toast instead of trying again, and attaches zoom
 * on success.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Second load of the single image, with the cache options: makes the image zoomable once shown,
 * or tells the viewer it could not be loaded.
 */
public final class PresentationSorter implements ImageLoadListener {

	public final SingleImageActivity activity;

	public PresentationSorter(final SingleImageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty because the progress bar is still showing from the first load, which did not hide
	 * it on failure.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, "The image could not be loaded.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
		// The attacher is stored as the image's tag, so the activity can reach it later.
		activity.image.setTag(new PhotoViewAttacher(activity.image));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.progressBar.setVisibility(View.GONE);
	}
}

/*
 * Gives every Universal Image Loader callback an empty body, so a listener can extend this class
 * and override only the events it needs, as ImageDisplayOptions does.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Listener that does nothing on any load event.
 */
public class DefaultImageLoader implements ImageLoadListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}

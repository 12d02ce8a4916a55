/*
 * Ties an optional ProgressBar to one image load. The bar is shown when the load starts and set to
 * GONE on failure, completion or cancellation, so it never stays visible after the load ends.
 * Without a bar every callback does nothing, as in DefaultImageLoader.
 */
package com.velnevio.mydefaultpname.images.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.velnevio.mydefaultpname.images.DefaultImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Load listener for a displayed image: shows the optional progress bar while the image loads and
 * hides it once the load ends, whatever the outcome.
 */
public class ImageDisplayOptions extends DefaultImageLoader {

	private final ProgressBar progressBar;

	public ImageDisplayOptions() {
		this(null);
	}

	public ImageDisplayOptions(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		hideProgress();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		hideProgress();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		hideProgress();
	}

	private void hideProgress() {
		if (progressBar != null) {
			// GONE rather than INVISIBLE, so the bar no longer takes up layout space.
			progressBar.setVisibility(View.GONE);
		}
	}
}

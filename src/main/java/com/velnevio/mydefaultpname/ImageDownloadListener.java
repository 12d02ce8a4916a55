/*
 * Tracks a batch of image downloads for ImageDownloaderActivity, using the activity's shared
 * downloadCount to decide when all total images have been handled. Each finished image is shown in
 * imageDisplay, the progress dialog and orientation lock are released, and a counter text is
 * updated. A failed image is removed from ImageCache and still advances the count. When either
 * callback finds the count already equal to total, it shows a completion toast and finishes the
 * activity.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageDownloadListener implements com.velnevio.mydefaultpname.images.ImageLoadListener {

	final ImageDownloaderActivity activity;
	final int total;

	ImageDownloadListener(ImageDownloaderActivity activity, int total) {
		this.activity = activity;
		this.total = total;
	}

	@Override
	public void onLoadingStarted(String url, View view) {

	}

	@Override
	public void onLoadingCancelled(String url, View view) {

	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {
		ImageCache.remove(url);
		// The count is compared before it is incremented. With total 3, the callback that raises
		// the count to 3 only increments it, and the next callback, which sees 3, finishes the
		// activity.
		if(activity.downloadCount.get() == total)
		{
			Toast.makeText(activity, activity.getDownloadCompleteMessage(), Toast.LENGTH_LONG).show();
			activity.finish();
		}
		else
		{
			activity.downloadCount.incrementAndGet();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Nothing happens once the activity is stopped, so images that finish after that do not
		// advance the count.
		if (!activity.stopped) {
			// Hide the loading indicator and re-enabled screen rotations
			ImageDownloaderActivity.hideProgress(activity);
			ImageDownloaderActivity.restoreOrientation(activity);
			activity.imageDisplay.setImageBitmap(loadedImage);

			// If we have finished download
			// the user is told and the
			// activity closes
			if (activity.downloadCount.get() == total) {
				Toast.makeText(activity, activity.getDownloadCompleteMessage(), Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				// Any download option other than 2
				// increments as slide
				if (activity.downloadOption != 2) {
					// The text shows the value after incrementing. With a count of 1 and a total
					// of 5, it shows 2 of 5.
					activity.retrievingThumbnails.setText(activity.getResources().getString(
							R.string.slide_increment, activity.downloadCount.incrementAndGet(), total));
					
				} else { 
					// Download option 2 increments as poster content
					activity.retrievingThumbnails.setText(activity.getResources().getString(
							R.string.poster_increment,
							activity.downloadCount.incrementAndGet(), total));
				}
			}
		}
	}


}

/*
 * Image load callbacks for MapTraverseActivity. While the image loads, the map view is hidden and
 * the progress bar is shown. On success, a PhotoViewAttacher is attached to the loaded ImageView
 * and the map view is shown again.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Loads the image into the ImageView on the Map Activity.
 */
class MapImageLoadListener implements com.velnevio.mydefaultpname.images.ImageLoadListener
{
	final MapTraverseActivity activity;
	
	MapImageLoadListener(MapTraverseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		activity.mapView.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// The view must be an ImageView or the cast throws. Storing the attacher as the view's tag
		// keeps a reference to it alongside the view.
		PhotoViewAttacher lol = new PhotoViewAttacher((ImageView) view);
		view.setTag(lol);
		activity.mapView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}

	/**
	 * Failure and cancellation change nothing, so the views stay as onLoadingStarted left them.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{

	}

}

/*
 * Provides the same map image callbacks as the plain load listener, plus a retry. When a load
 * fails with OUT_OF_MEMORY, the image is requested again through MapTraverseActivity.loadImage
 * with the activity's mapListener and cachedOptions. A successful load also invalidates mapView so
 * it redraws.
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
class MapImageRetryListener implements com.velnevio.mydefaultpname.images.ImageLoadListener
{
	final MapTraverseActivity activity;
	
	MapImageRetryListener(MapTraverseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) 
	{
		//show the progress view
		activity.mapView.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		// The view must be an ImageView for the cast. The attacher is kept as the view's tag.
		PhotoViewAttacher lol = new PhotoViewAttacher((ImageView) view);
		view.setTag(lol);
		activity.mapView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		activity.mapView.invalidate(); //refresh image
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
	{
		//if there's still a memory issue, try loading again
		if(failReason.getType() != null && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY)
		{
			MapTraverseActivity.loadImage(activity, (ImageView)view, imageUri, activity.mapListener, activity.cachedOptions);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{

	}
}

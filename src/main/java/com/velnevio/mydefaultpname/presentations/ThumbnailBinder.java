/*
 * Shows a presentation's thumbnail in a row's ImageView when its URL is valid, loading it with the
 * display options given to the constructor. Otherwise the view is hidden.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class ThumbnailBinder implements ViewBinder {

	private final ImageLoader imageLoader;
	private final ImageOptions displayOptions;
	
	public ThumbnailBinder(ImageLoader imageLoader,
			ImageOptions displayOptions) {
		super();
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	@Override
	public void bind(Object data, View view, int position) {
		PresentationData pd = (PresentationData)data;
		ImageView thumbnail = (ImageView)view;
		
		// URLUtil.isValidUrl returns false for null or empty strings. Presentations without a
		// thumbnail therefore get GONE, and a recycled image stays out of sight.
		if (URLUtil.isValidUrl(pd.getThumbnailUrl())) {
			thumbnail.setVisibility(View.VISIBLE);
			imageLoader.displayImage(thumbnail, pd.getThumbnailUrl(), displayOptions);
		} else {
			thumbnail.setVisibility(View.GONE);
		}
	}

	@Override
	public void bound(View view) {
		ImageView thumbnail = (ImageView)view;
	}

}

/*
 * Loads a banner's landscape or portrait image URI into an ImageView with memory and disk caching,
 * choosing by the view's current configuration orientation.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.res.Configuration;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

public class OrientationBannerBinder implements Banner2 {

	private final ImageLoader imageLoader;
	private ImageOptions displayOptions;
	private final Banner banner;

	public OrientationBannerBinder(ImageLoader imageLoader, Banner banner) {
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.build();
		this.imageLoader = imageLoader;
		this.banner = banner;
	}

	@Override
	public void bind(ImageView into) {
		int ori = into.getContext().getResources().getConfiguration().orientation;
		// Any orientation value other than ORIENTATION_LANDSCAPE, including an undefined one,
		// falls through to the portrait URI.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			imageLoader.displayImage(into, banner.getLandscapeBannerUri(), displayOptions);
		} else {
			imageLoader.displayImage(into, banner.getPortraitBannerUri(), displayOptions);
		}
	}

}

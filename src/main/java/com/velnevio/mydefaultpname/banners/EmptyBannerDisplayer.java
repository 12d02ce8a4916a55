/*
 * No-op displayer; BannerBuilder.build also returns it when it has neither app nor container info.
 */
package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

/**
 * Shows no banner: the default until a screen sets its own displayer.
 */
public class EmptyBannerDisplayer implements BannerDisplayer {

	@Override
	public void display(ImageView bannerView) {
	}
}

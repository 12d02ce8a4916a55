/*
 * BannerBuilder's displayer binds into the view; EmptyBannerDisplayer does nothing.
 */
package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

/**
 * Shows a screen's banner in its banner view (R.id.banner); the view may be null when the layout
 * has none.
 */
public interface BannerDisplayer {
	void display(ImageView bannerView);
}

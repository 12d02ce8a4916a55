/*
 * Implementations decide how one banner's image goes into the given view.
 */
package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

/**
 * Binds one chosen banner into an ImageView.
 */
public interface Banner2 {
	void bind(ImageView into);
}

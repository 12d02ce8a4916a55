/*
 * Shows the same fixed drawable in every session row's image view, loaded with the options given
 * at construction; the session and the position are not used.
 */
package com.velnevio.mydefaultpname.sessions;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionImageBinder implements ViewBinder<SessionData, ImageView> {

	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;

	/**
	 * Package-private, so only code in this package creates it.
	 */
	SessionImageBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
	}

	@Override
	public void bind(SessionData session, ImageView imageView, int position) {
		imageLoader.displayImage(
				imageView,
				"drawable://2131231220",
				imageOptions);
	}

	@Override
	public void bound(ImageView view) {
		// nothing
	}

}

/*
 * Binds a presentation row's image: items with no id get a fixed drawable and a view that can't be
 * clicked, and every other item is made clickable and handed to the wrapped binder.
 */
package com.velnevio.mydefaultpname.sessions;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationImageBinder implements ViewBinder<PresentationData, ImageView> {
	private final com.velnevio.mydefaultpname.recycler.ViewBinder<PresentationData, android.widget.ImageView> delegate;
	private ImageLoader imageLoader;

	public PresentationImageBinder(com.velnevio.mydefaultpname.recycler.ViewBinder<PresentationData, android.widget.ImageView> delegate, ImageLoader imageLoader) {
		this.delegate = delegate;
		this.imageLoader = imageLoader;
	}

	@Override
	public void bind(PresentationData item, ImageView view, int position) {
		// A null id marks a header item; clearing the tag, the listener and the clickable flag
		// removes state a recycled view may still carry from a presentation row.
		if (item.getId() == null) {
			imageLoader.displayImage(view, "drawable://2131231220");
			view.setTag(null);
			view.setOnClickListener(null);
			view.setClickable(false);
		} else {
			view.setClickable(true);
			delegate.bind(item, view, position);
		}
	}

	@Override
	public void bound(ImageView view) {
		// nothing
	}
}

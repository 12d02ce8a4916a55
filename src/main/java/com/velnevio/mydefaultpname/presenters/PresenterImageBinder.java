package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

class PresenterImageBinder implements ViewBinder {

	private final ImageLoader imageLoader;
	private final BookmarkAdapter<PresenterData> clickListener;

	public PresenterImageBinder(ImageLoader imageLoader,
								BookmarkAdapter<PresenterData> clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	@Override
	public void bind(Object data, View view, int position) {
		PresenterData presenterData = (PresenterData) data;
		// The view passed in must be an ImageView, or the cast throws ClassCastException.
		ImageView imageView = (ImageView) view;

		// The icon reflects the presenter's current bookmark state.
		if (StringUtils.isTrue(presenterData.getBookmarked())) {
			imageLoader.displayImage(imageView, "drawable://" + R.drawable.bookmark_on);
		} else {
			imageLoader.displayImage(imageView, "drawable://" + R.drawable.bookmark_off);
		}

		// Tag and listener are set on every bind because a recycled view would otherwise keep the
		// previous row's record.
		imageView.setTag(presenterData);
		imageView.setOnClickListener(clickListener);
	}

	@Override
	public void bound(View view) {
		// Nothing is done after binding beyond the cast.
		ImageView imageView = (ImageView) view;
		
	}

}

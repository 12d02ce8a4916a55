/*
 * Binds a presentation's bookmark state to an ImageView in a list row. It picks one of three
 * drawables by state, then stores the item on the view and attaches the listener given to the
 * constructor.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

public class BookmarkIconBinder implements ViewBinder {

	public BookmarkIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
		super();
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	private ImageLoader imageLoader;
	private View.OnClickListener clickListener;

	@Override
	public void bind(Object data, View view, int position) {
		PresentationData item = (PresentationData)data;
		ImageView bookmarkIcon = (ImageView) view;
		
		// The external favourite check comes first, so an item that is both external and
		// bookmarked shows only the external icon.
		if (item.isExternalFav()) {
			imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.external_fav);
		} else if ((StringUtils.isTrue(item.getBookmarked()))){
			imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.bookmark_on);
		} else {
			imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.bookmark_off);
		}
		
		// The tag carries this row's item, so a listener shared by every row can get the
		// presentation behind the tapped icon from the view.
		bookmarkIcon.setTag(item);
		bookmarkIcon.setOnClickListener(this.clickListener);
		
	}

	@Override
	public void bound(View view) {
		ImageView bookmarkIcon = (ImageView) view;
	}

}

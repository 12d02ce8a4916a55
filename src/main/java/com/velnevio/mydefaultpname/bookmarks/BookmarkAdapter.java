/*
 * One instance can serve every bookmark icon in a list. Each click reads the row item from the
 * view's tag, builds fresh callbacks for it, flips the bookmark when allowed and reloads the icon
 * from the resulting state.
 */
package com.velnevio.mydefaultpname.bookmarks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.nagc2018.R;

/**
 * Click listener of the bookmark icons in a list: the icon's tag is the row's item; a click
 * toggles its bookmark through the factory's callbacks (unless the favourite is blocked) and
 * redraws the icon (external favourite, bookmarked, not bookmarked).
 */
public class BookmarkAdapter<T> implements View.OnClickListener {

	private static final String EXTERNAL_FAV_ICON = "drawable://" + R.drawable.external_fav;
	private static final String BOOKMARKED_ICON = "drawable://" + R.drawable.bookmark_on;
	private static final String NOT_BOOKMARKED_ICON = "drawable://" + R.drawable.bookmark_off;

	private final BookmarkFactory factory;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final Context context;

	public BookmarkAdapter(BookmarkFactory factory, ImageLoader imageLoader, ImageOptions imageOptions, Context context) {
		this.factory = factory;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Object item = view.getTag();
		// A view without a tag is ignored: nothing is toggled or redrawn.
		if (item == null) {
			return;
		}
		BookmarkCallbacks callbacks = factory.create(item);
		// A blocked favourite is not toggled but still has its icon redrawn from its current
		// state.
		if (!callbacks.isBlockFav()) {
			callbacks.toggleBookmark();
		}
		// Views that are not images are toggled but not redrawn.
		if (view instanceof ImageView) {
			String icon;
			// The external-favourite icon wins over the bookmarked one, whatever isBookmarked
			// returns.
			if (callbacks.isExternalFav()) {
				icon = EXTERNAL_FAV_ICON;
			} else if (callbacks.isBookmarked()) {
				icon = BOOKMARKED_ICON;
			} else {
				icon = NOT_BOOKMARKED_ICON;
			}
			imageLoader.displayImage((ImageView) view, icon, imageOptions);
		}
	}

	public Context getContext() {
		return context;
	}
}

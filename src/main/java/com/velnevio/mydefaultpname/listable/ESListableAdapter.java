/*
 * Calls ListableAdapter with no header layout, so no header entries are inserted and there is one
 * view type. Each row's own header view shows the section text.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.List;

/**
 * {@link ListableAdapter} with one row layout and no header rows (sections, if any, show in the
 * rows' own R.id.header).
 */
public class ESListableAdapter<T> extends ListableAdapter<T> {

	public ESListableAdapter(Context context, int layout, List<T> items, ListableItem.Factory factory,
			ImageLoader imageLoader, ImageOptions imageOptions) {
		super(context, layout, items, factory, imageLoader, imageOptions);
	}
}

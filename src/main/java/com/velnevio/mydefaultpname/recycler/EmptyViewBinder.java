/*
 * Hides its view both when the row's views are first found and on every bind, so a row never shows
 * it.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Binder for a view the list does not use: the view is hidden and takes no space.
 */
public class EmptyViewBinder<T, V extends View> implements ViewBinder<T, V> {

	@Override
	public void bind(T data, V view, int position) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void bound(V view) {
		view.setVisibility(View.GONE);
	}
}

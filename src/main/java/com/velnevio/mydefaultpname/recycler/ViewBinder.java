/*
 * Two-step contract for filling a row view: bound runs once per created view, and bind runs for
 * each item shown.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Fills one view of a list row from the row's item.
 */
public interface ViewBinder<T, V extends View> {

	void bind(T data, V view, int position);

	/**
	 * Called once for each row view, when the row is created (before any item is bound).
	 */
	void bound(V view);
}

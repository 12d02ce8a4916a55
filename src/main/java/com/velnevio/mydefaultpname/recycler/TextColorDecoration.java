/*
 * Decorator that forwards both ViewBinder calls to the wrapped decoration and, once per row view
 * at creation, sets the fixed colour.
 */
package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

/**
 * Wraps a {@link RecyclerDecoration} and gives its text one colour.
 */
public class TextColorDecoration implements ViewBinder<Object, TextView> {

	private final RecyclerDecoration decoration;
	private final int textColor;

	public TextColorDecoration(RecyclerDecoration decoration, int textColor) {
		this.decoration = decoration;
		this.textColor = textColor;
	}

	@Override
	public void bind(Object data, TextView view, int position) {
		decoration.bind(data, view, position);
	}

	@Override
	public void bound(TextView view) {
		decoration.bound(view);
		// Set after the wrapped bound call, so this colour wins over any colour that call sets.
		view.setTextColor(textColor);
	}
}

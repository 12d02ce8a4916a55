package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

/**
 * Row style: gives the row's title (R.id.title) one text colour.
 */
public class ColorStyle implements ViewBinder<Object, View> {

	private final int textColor;

	public ColorStyle(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void bind(Object data, View view, int position) {
		// the colour is set once, when the row is made
	}

	@Override
	public void bound(View view) {
		TextView title = (TextView) view.findViewById(R.id.title);
		if (title != null) {
			title.setTextColor(textColor);
		}
	}
}

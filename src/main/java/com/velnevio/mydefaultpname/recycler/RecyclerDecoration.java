package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

/**
 * Title binder for plain text rows: shows each item's text in the row's title.
 */
public class RecyclerDecoration implements ViewBinder<Object, TextView> {

	@Override
	public void bind(Object data, TextView view, int position) {
		view.setText(data == null ? null : data.toString());
	}

	@Override
	public void bound(TextView view) {
		// nothing
	}
}

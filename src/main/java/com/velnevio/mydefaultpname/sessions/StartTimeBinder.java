/*
 * Fills the start-time view of a presentation list row: items without an id show their start time
 * in a view forced visible, and items with an id go to the room-and-authors binder's bindText.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRoomAuthorsBinder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class StartTimeBinder implements ViewBinder<PresentationData, TextView> {

	private final PresentationRoomAuthorsBinder headerBinder;

	public StartTimeBinder(PresentationRoomAuthorsBinder headerBinder) {
		this.headerBinder = headerBinder;
	}

	@Override
	public void bind(PresentationData item, TextView view, int position) {
		if (item.getId() == null) {
			view.setVisibility(View.VISIBLE);
			view.setText(item.getStart());
		} else {
			headerBinder.bindText(item, view);
		}
	}

	@Override
	public void bound(TextView view) {
		// nothing
	}

}

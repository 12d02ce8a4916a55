package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.tiles.TileTracker;

/**
 * Row style of the document list: applies the given style and reports each document whose row is
 * shown as viewed.
 */
public class TrackedRowStyle implements ViewBinder<DocumentData, View> {

	private final TileTracker tracker;
	private final ViewBinder<Object, View> style;

	public TrackedRowStyle(TileTracker tracker, ViewBinder<Object, View> style) {
		this.tracker = tracker;
		this.style = style;
	}

	@Override
	public void bind(DocumentData data, View view, int position) {
		style.bind(data, view, position);
		if (tracker != null) {
			tracker.trackDocumentViewed(data);
		}
	}

	@Override
	public void bound(View view) {
		style.bound(view);
	}
}

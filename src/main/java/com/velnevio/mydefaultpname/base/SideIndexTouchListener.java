/*
 * Maps the vertical position of a touch on the side index view to one of the index entries, then
 * asks the activity to scroll its list to that entry's section. This happens on press and on drag.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.recycler.IndexEntry;

import java.util.List;

/**
 * Touches on a list's side index scroll the list to the section under the finger.
 */
public class SideIndexTouchListener implements View.OnTouchListener {

	private final BaseRecyclerActivity<?> activity;
	private final List<IndexEntry> indexes;

	public SideIndexTouchListener(BaseRecyclerActivity<?> activity, List<IndexEntry> indexes) {
		this.activity = activity;
		this.indexes = indexes;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (indexes.isEmpty() || v.getHeight() <= 0
				|| (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
			// Every event is consumed, even ignored ones. The guards keep an empty list or an
			// unmeasured view away from the division and the get.
			return true;
		}
		// The fraction of the height is multiplied by the entry count and truncated: y 237 on a
		// 500-pixel view with 10 entries gives 4.
		int i = (int) (event.getY() / v.getHeight() * indexes.size());
		// Drags above or below the view are clamped into 0..size-1.
		i = Math.max(0, Math.min(indexes.size() - 1, i));
		activity.scrollToSection(indexes, indexes.get(i).getLabel());
		return true;
	}
}

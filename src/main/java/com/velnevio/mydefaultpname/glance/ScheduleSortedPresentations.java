/*
 * Only changes the SQL ORDER BY: start time, then end time, then room ignoring case, then
 * numberSorting, so talks with equal start times are ordered by end and room.
 */
package com.velnevio.mydefaultpname.glance;

import com.velnevio.mydefaultpname.presentations.list.PresentationListInteractor;

/**
 * Presentations in schedule order: by day and start time, then room, so the talks running side by
 * side sit together.
 */
public class ScheduleSortedPresentations extends PresentationListInteractor {
	public ScheduleSortedPresentations(Builder builder) {
		super(builder);
	}

	@Override
	protected String sortOrder() {
		return "presentationTimeStartUNIX, presentationTimeEndUNIX, presentationRoom COLLATE NOCASE, numberSorting";
	}
}

/*
 * Fluent builder that turns an event id, optional search text and a BoothDataManager into a
 * BoothQuery. The setters return the builder so calls chain. build makes a fresh QueryParams each
 * time, so later setter calls do not change a query already built.
 */
package com.velnevio.mydefaultpname.booths.query.builder;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothNameComparator;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.Collections;
import java.util.List;

/**
 * Builds a booth text search over an event: each of BoothDataManager.SEARCH_FIELDS may match the
 * text; the results are sorted by company name.
 */
public class BoothQueryBuilder {
	private String eventId;
	private CharSequence searchText;
	private BoothDataManager dataManager;

	public BoothQueryBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public BoothQueryBuilder setSearchText(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	public BoothQueryBuilder setDataManager(BoothDataManager dataManager) {
		this.dataManager = dataManager;
		return this;
	}

	/**
	 * @param isExhibitor 1 keeps only booths flagged as exhibitors (isExhibitor "1"); 0 keeps every
	 *                    booth
	 */
	public BoothQuery build(int isExhibitor) {
		// Nothing checks that the setters ran before build. The event filter is always added.
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// Only positive values add a filter. build(1) asks for isExhibitor "1", while build(0)
		// adds nothing and returns every booth of the event.
		if (isExhibitor > 0) {
			params.put("isExhibitor", String.valueOf(isExhibitor));
		}
		if (StringUtils.isNotEmpty(searchText)) {
			// Adds one like condition per search field, each with the same text. An empty text
			// adds none.
			for (String field : BoothDataManager.SEARCH_FIELDS) {
				params.whereLike(field, searchText.toString());
			}
		}
		return new BoothQuery(dataManager, params);
	}

	/** One built search; execute runs it. */
	public static class BoothQuery {
		private final BoothDataManager dataManager;
		private final QueryParams params;

		BoothQuery(BoothDataManager dataManager, QueryParams params) {
			this.dataManager = dataManager;
			this.params = params;
		}

		public List<BoothData> execute() {
			List<BoothData> booths = dataManager.query(params);
			// Sorts the manager's list in place with BoothNameComparator and returns that same
			// list.
			Collections.sort(booths, new BoothNameComparator());
			return booths;
		}
	}
}

/*
 * Collects search settings through chained setters and turns them into a DataSource whose execute
 * runs the search later. build copies the manager, text and event-id filter when it is called, so
 * setter calls made after build do not change the returned source. Setters must run before build;
 * any setting left unset is passed on as null.
 */
package com.velnevio.mydefaultpname.presentations.query.builder;

import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Sets up a presentation search (event, search text, manager) and builds it. Type 1, the text
 * search over PresentationManager.SEARCH_COLUMNS (an empty text matches every presentation of the
 * event), is the only one; any other type throws.
 */
public class PresentationQueryBuilder {

	private PresentationManager presentationManager;
	private String eventId;
	private CharSequence searchText;

	public PresentationQueryBuilder setPresentationManager(PresentationManager presentationManager) {
		this.presentationManager = presentationManager;
		return this;
	}

	public PresentationQueryBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public PresentationQueryBuilder setSearchText(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	public DataSource<List<PresentationData>> build(int type) {
		switch (type) {
			case 1:
				final PresentationManager manager = presentationManager;
				final CharSequence text = searchText;
				// The only filter is the event id under the column name appEventID; the
				// LinkedHashMap keeps the order of the parameters as they are put.
				final Map<String, Object> params = new LinkedHashMap<String, Object>();
				params.put("appEventID", eventId);
				return new DataSource<List<PresentationData>>() {
					@Override
					public List<PresentationData> execute() {
						try {
							// Searches in the manager's default order; an SQLException is logged
							// and turned into an empty list, so callers see no results instead of
							// an error.
							return manager.search(PresentationManager.DEFAULT_ORDER, text, params)
									.getPresentationDataList();
						} catch (SQLException e) {
							Timber.e(e, "presentation search failed");
							return new ArrayList<PresentationData>();
						}
					}
				};
			default:
				// Any type other than 1 fails here, at build time, not at execute.
				throw new IllegalArgumentException("Unknown presentation query: " + type);
		}
	}
}

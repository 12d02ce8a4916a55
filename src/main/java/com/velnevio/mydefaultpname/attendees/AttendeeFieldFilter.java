/*
 * Shows the distinct, non-empty values of one AttendeeData column for the event, sorted for the
 * locale, and drills down to an AttendeeFilter for the chosen value. search must run before
 * createAdapter, which lists the values search kept. openDetails needs both that adapter and a
 * listener set through setListener.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the distinct values of one attendee column (organisation, city, state, country,
 * specialty); choosing a value shows the attendees with it.
 */
public class AttendeeFieldFilter extends AttendeeFilter {

	private final String column;
	private List<String> values = null;

	public AttendeeFieldFilter(String column, String eventId, Conference conference) {
		super(eventId, conference);
		this.column = column;
	}

	@Override
	public List search(CharSequence text, BaseDao source, boolean bookmarksOnly) {
		// bookmarksOnly is not used here. The inherited query object is reused, so clearing it
		// first drops the previous search's terms.
		query.clear();
		query.put("appEventID", eventId);
		if (StringUtils.isNotEmpty(text)) {
			query.whereLike(column, text.toString());
		}
		// Empty values are excluded in the query and nulls after it, so neither becomes a list
		// row.
		query.exclude(column, "");
		query.selectColumns(column);
		query.groupBy(column);
		query.distinct(true);
		// source must be an AttendeeRepository, or this cast throws ClassCastException.
		List<AttendeeData> rows = ((AttendeeRepository) source).query(query);
		List<String> found = new ArrayList<String>(rows.size());
		for (AttendeeData row : rows) {
			String value = valueOf(row);
			if (StringUtils.isNotEmpty(value)) {
				found.add(value);
			}
		}
		// The Collator uses the default locale, so "apple" and "Zurich" sort alphabetically
		// regardless of case rather than by character code.
		Collections.sort(found, Collator.getInstance());
		values = found;
		return values;
	}

	/**
	 * Maps the column back to its getter; expertizeArea, and any column not named here, reads
	 * getExpertizeArea.
	 */
	private String valueOf(AttendeeData row) {
		switch (column) {
			case "company":
				return row.getCompany();
			case "city":
				return row.getCity();
			case "state":
				return row.getState();
			case "country":
				return row.getCountry();
			default:
				return row.getExpertizeArea();
		}
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		// values is null before any search, and the empty list keeps the adapter valid.
		adapter = new AlphabetGroupAdapter(context, R.layout.menu_list_row,
				values != null ? values : new ArrayList<String>());
		return adapter;
	}

	@Override
	public void openDetails(Context context, int position) {
		String value = (String) adapter.getItem(position);
		AttendeeFilter attendees = new AttendeeFilter(eventId, conference);
		QueryParams chosen = new QueryParams();
		// The drill-down query holds only the chosen value; AttendeeFilter.search then adds the
		// event, name and bookmark terms to it.
		chosen.put(column, value);
		attendees.setQuery(chosen);
		listener.showFilter(attendees);
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	@Override
	public boolean isNested() {
		return false;
	}
}

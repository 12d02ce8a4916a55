/*
 * A data source that turns an event id and optional search text into query parameters, runs them
 * through the repository and returns the rows sorted again in memory. Each execute call builds
 * fresh parameters, so one instance can be run repeatedly with the same result for unchanged data.
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeLastNameComparator;
import com.velnevio.mydefaultpname.attendees.AttendeeRepository;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.Collections;
import java.util.List;

/**
 * The attendees of one event whose name, company, city, state or country contains the search
 * text (all of the event's attendees without text), by last name.
 */
public class AttendeeQuery implements DataSource<List<AttendeeData>> {

	private final AttendeeRepository repository;
	private final String eventId;
	private final CharSequence searchText;

	public AttendeeQuery(AttendeeRepository repository, String eventId, CharSequence searchText) {
		this.repository = repository;
		this.eventId = eventId;
		this.searchText = searchText;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AttendeeData> execute() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		if (StringUtils.isNotEmpty(searchText)) {
			String text = searchText.toString();
			params.whereLike("firstName", text);
			params.whereLike("lastName", text);
			params.whereLike("company", text);
			params.whereLike("city", text);
			params.whereLike("state", text);
			params.whereLike("country", text);
		}
		params.exclude("lastName", "");
		// Yields "lastName COLLATE NOCASE", so SQLite orders last names ignoring case.
		params.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
		List<AttendeeData> attendees = repository.query(params);
		// Sorts the returned list in place, so the repository must hand back a modifiable list; an
		// unmodifiable one would throw UnsupportedOperationException.
		Collections.sort(attendees, new AttendeeLastNameComparator());
		return attendees;
	}
}

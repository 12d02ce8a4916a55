/*
 * Collects the repository, event id and search text through chained setters, each returning the
 * builder. Setters may be called in any order and repeatedly; the last value wins, and an unset
 * field is passed on as null.
 */
package com.velnevio.mydefaultpname.attendees.query.builder;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeRepository;
import com.velnevio.mydefaultpname.attendees.query.AttendeeQuery;
import com.velnevio.mydefaultpname.data.DataSource;

import java.util.List;

/**
 * Sets up an attendee search (event, search text, table) and builds it.
 */
public class AttendeeQueryBuilder {

	private AttendeeRepository repository;
	private String eventId;
	private CharSequence searchText;

	public AttendeeQueryBuilder setRepository(AttendeeRepository repository) {
		this.repository = repository;
		return this;
	}

	public AttendeeQueryBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public AttendeeQueryBuilder setSearchText(CharSequence searchText) {
		this.searchText = searchText;
		return this;
	}

	/** Type 1, the name search, is the only one; any other type throws. */
	public DataSource<List<AttendeeData>> build(int type) {
		switch (type) {
			case 1:
				// Each build call makes a new AttendeeQuery from the current values, so later
				// setter calls don't change queries already built.
				return new AttendeeQuery(repository, eventId, searchText);
			default:
				// The message names the rejected type, e.g. build(2) throws "Unknown attendee
				// query: 2".
				throw new IllegalArgumentException("Unknown attendee query: " + type);
		}
	}
}

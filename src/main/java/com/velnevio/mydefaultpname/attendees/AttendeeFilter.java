/*
 * Searches the event's attendees through one QueryParams that is kept across calls. createAdapter
 * builds the rows from the last results, and openDetails opens the tapped row. Calls must run
 * search, then createAdapter, then openDetails, because each reads what the one before it stored.
 * setQuery keeps the object it is given rather than a copy, so later searches add their terms to
 * that object and reset clears it.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.nagc2018.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The attendee list (footer tag "0"): attendees of the event by last name, searched by first or
 * last name; a tap opens the attendee's details. A field filter hands it a query holding the
 * chosen value (setQuery), which stays through every search. The field filters
 * (AttendeeFieldFilter) extend it, as the app user filters extend FilterBase.
 */
public class AttendeeFilter implements ListFilter {

	/** AttendeeListItem's flag for the company subtitle. */
	private static final int SHOW_COMPANY = 1073741824;

	final Conference conference;
	final String eventId;
	private final ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);
	/**
	 * query, listener and adapter are package-private so that AttendeeFieldFilter can read and
	 * replace them.
	 */
	QueryParams query = new QueryParams();
	FilterListener listener = null;
	ListAdapter adapter = null;
	private List<AttendeeData> results = null;

	public AttendeeFilter(String eventId, Conference conference) {
		this.eventId = eventId;
		this.conference = conference;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List search(CharSequence text, BaseDao source, boolean bookmarksOnly) {
		// The bookmark term is added or removed on every call, because the query persists between
		// searches.
		if (bookmarksOnly) {
			query.put("bookmarked", "1");
		} else {
			query.getFilters().remove("bookmarked");
		}
		if (StringUtils.isNotEmpty(text)) {
			// Both name columns get the same text. The else branch removes them from getOrLikes,
			// so they are held there as either-or terms.
			query.whereLike("firstName", text.toString());
			query.whereLike("lastName", text.toString());
		} else {
			// An empty search removes only the two name terms, leaving a field filter's chosen
			// value in place.
			Map<String, String> likes = query.getOrLikes();
			likes.remove("firstName");
			likes.remove("lastName");
		}
		query.put("appEventID", eventId);
		// Attendees with an empty last name never appear in the list.
		query.exclude("lastName", "");
		query.orderBy(String.format("%s COLLATE NOCASE", "lastName"));
		results = source.query(query);
		// The SQL order only ignores case. The list is then re-sorted in place with
		// AttendeeLastNameComparator, and that order is the one the adapter shows.
		Collections.sort(results, new AttendeeLastNameComparator());
		return results;
	}

	@Override
	public ListAdapter createAdapter(Context context) {
		// Every row gets the company flag only when the config asks to show the attendee's
		// organisation.
		final int flags = conference.getConfig().showAttendeeOrg() ? SHOW_COMPANY : 0;
		// results stays null until search has run.
		adapter = new ListableAdapter<AttendeeData>(context, R.layout.presenter_row, results,
				data -> new AttendeeListItem((AttendeeData) data, conference, flags),
				ImageLoaderFactory.create(0), imageOptions);
		return adapter;
	}

	@Override
	public void openDetails(Context context, int position) {
		Intent intent = new Intent(context, AttendeeDetailsActivity.class);
		// The whole attendee travels as a Serializable extra, which PersonFields being
		// Serializable makes possible. position must index the adapter that createAdapter built.
		intent.putExtra("attendeeData", (AttendeeData) adapter.getItem(position));
		context.startActivity(intent);
	}

	@Override
	public String getLabel(LabelProvider2 labels) {
		return labels != null ? labels.getLabel(16) : null;
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	/** Reached from a field filter, back returns to it. */
	@Override
	public boolean isNested() {
		return true;
	}

	@Override
	public void reset() {
		// Clears whatever QueryParams setQuery handed in, including a field filter's chosen value.
		query.clear();
		listener = null;
	}

	@Override
	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	public void setQuery(QueryParams query) {
		this.query = query;
	}
}

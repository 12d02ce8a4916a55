/*
 * Narrows a list of PresenterData to the entries where any of several text fields contains the
 * search text, ignoring case. When no search text is passed, the filter uses the query set by
 * forQuery; blank text returns the input unchanged. The VIP notes field is only searched when the
 * filter was built with showVip true.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows presenters to those whose name, position, organization, city, state or country contain
 * the search text (case-insensitive). Accounts that may see VIP details also match on the VIP
 * notes.
 */
public class PresenterFilter implements ItemFilter<PresenterData> {

	/**
	 * Fixed at construction; it decides whether getVipNotes takes part in matching.
	 */
	private final boolean showVip;
	private CharSequence query = null;

	public PresenterFilter(boolean showVip) {
		this.showVip = showVip;
	}

	/** Sets the text used when filter is given none; returns this filter. */
	public PresenterFilter forQuery(CharSequence query) {
		this.query = query;
		return this;
	}

	@Override
	public List<PresenterData> filter(List<PresenterData> items, CharSequence searchText) {
		// A non-null searchText always wins, even if it is blank; in that case the list is
		// returned unfiltered and the stored query is not used.
		CharSequence text = searchText != null ? searchText : query;
		if (text == null || text.toString().trim().length() == 0) {
			// Returns the caller's own list instance, not a copy.
			return items;
		}
		// Both sides are lower-cased with the default locale, so "Smi" matches "SMITH".
		String q = text.toString().trim().toLowerCase(Locale.getDefault());
		List<PresenterData> result = new ArrayList<PresenterData>();
		for (PresenterData p : items) {
			if (matches(p.getFulln(), q) || matches(p.getFulln2(), q) || matches(p.getFn(), q)
					|| matches(p.getLn(), q) || matches(p.getPos(), q) || matches(p.getOrg(), q)
					|| matches(p.getCity(), q) || matches(p.getState(), q) || matches(p.getCountry(), q)
					|| (showVip && matches(p.getVipNotes(), q))) {
				result.add(p);
			}
		}
		return result;
	}

	private static boolean matches(String value, String query) {
		// Null fields never match.
		return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
	}
}

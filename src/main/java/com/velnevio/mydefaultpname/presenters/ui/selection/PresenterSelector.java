/*
 * Turns the tag of a speaker filter footer into the list presenter that shows it. Tag "0" gives
 * every speaker of the event; the others give a list of the distinct values of one PresenterData
 * column, and tapping a value moves to the speakers with that value. All presenters share the
 * config, account settings and sort filter passed in here.
 */
package com.velnevio.mydefaultpname.presenters.ui.selection;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.recycler.RecyclerListPresenter;

/**
 * Maps a speaker filter footer tag to its list: "0" all speakers; "1" country, "2" state, "4"
 * city, "8" organization list the values of that field, and a value opens its speakers.
 */
public class PresenterSelector {

	private final PresenterConfig config;
	private final AccountSettings settings;
	private final String sortFilter;

	public PresenterSelector(PresenterConfig config, AccountSettings settings, String sortFilter) {
		this.config = config;
		this.settings = settings;
		this.sortFilter = sortFilter;
	}

	public RecyclerListPresenter select(String tag, String eventId) {
		// Switching on a String throws NullPointerException for a null tag.
		switch (tag) {
			case "0":
				// Null field and value mean no field condition, and canNavigateBack returns false
				// for this list.
				return new SpeakerListPresenter(config, settings, eventId, null, null, sortFilter);
			case "1":
				return new SpeakerFieldPresenter(config, settings, eventId, "country", sortFilter);
			case "2":
				return new SpeakerFieldPresenter(config, settings, eventId, "state", sortFilter);
			case "4":
				return new SpeakerFieldPresenter(config, settings, eventId, "city", sortFilter);
			case "8":
				// These strings are formatted straight into SQL by SpeakerFieldPresenter, so each
				// must be a PresenterData column name.
				return new SpeakerFieldPresenter(config, settings, eventId, "presenterOrganization", sortFilter);
			default:
				// Tags other than the five above, such as "3", are rejected.
				throw new IllegalArgumentException("Unknown speaker filter: " + tag);
		}
	}
}

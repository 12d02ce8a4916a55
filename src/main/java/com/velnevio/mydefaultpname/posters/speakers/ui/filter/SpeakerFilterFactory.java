/*
 * Maps a footer tag to a new filter of the matching SpeakerFilter subclass and gives that filter
 * the event id before returning it.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filter;

import com.velnevio.mydefaultpname.activities.ListFilter;

/**
 * Makes the poster speaker list filter of a footer tag: "0" speakers, "1" countries, "2" states,
 * "4" cities, "8" organizations; each for the given event.
 */
public final class SpeakerFilterFactory {

	/**
	 * Only the static factory method is offered.
	 */
	private SpeakerFilterFactory() {
	}

	public static ListFilter createFilter(String tag, String appEventId) {
		SpeakerFilter filter;
		switch (tag) {
			case "0":
				filter = new SpeakerFilter();
				break;
			case "1":
				filter = new CountryFilter();
				break;
			case "2":
				filter = new StateFilter();
				break;
			case "4":
				filter = new CityFilter();
				break;
			case "8":
				filter = new OrganizationFilter();
				break;
			default:
				// Unlisted tags such as "3" throw; a null tag throws NullPointerException from the
				// switch on a String.
				throw new IllegalArgumentException("Unknown poster speaker filter: " + tag);
		}
		// Every branch creates a new instance, so filters are never shared between callers.
		filter.setAppEventId(appEventId);
		return filter;
	}
}

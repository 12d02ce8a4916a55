/*
 * Turns the tag of a bookmark row into a Presentation and lets the injected
 * PresentationBookmarkItemFactory build its callbacks; every wrapped row gets the conference given
 * at construction.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Bookmark callbacks for list rows that carry a PresentationData (the bookmark icon's tag): wraps
 * the row in a Presentation of the conference and hands it to the presentation bookmark factory.
 */
public class PresentationFetcher implements BookmarkFactory {

	private final Conference conference;
	private final PresentationBookmarkItemFactory factory;

	public PresentationFetcher(Conference conference, PresentationBookmarkItemFactory factory) {
		this.conference = conference;
		this.factory = factory;
	}

	@Override
	public BookmarkCallbacks create(Object item) {
		// Ready Presentation objects pass through unchanged; any other non-null type fails the
		// cast with ClassCastException.
		Presentation presentation = item instanceof Presentation
				? (Presentation) item
				: new Presentation((PresentationData) item, conference);
		return factory.create(presentation);
	}
}

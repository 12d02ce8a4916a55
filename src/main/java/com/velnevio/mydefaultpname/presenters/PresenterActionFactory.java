/*
 * Wraps each presenter record in bookmark callbacks. Every call to create casts its argument to
 * PresenterData and returns a new PresenterBookmarkAction that shares the repository and
 * conference given to this factory's constructor.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Creates new {@link PresenterBookmarkAction} objects for each {@link PresenterData} it receives. 
 */
class PresenterActionFactory implements BookmarkFactory {

	private final PresenterRepository repository;
	private final Conference conference;

	public PresenterActionFactory(PresenterRepository repository, Conference conference) {
		this.repository = repository;
		this.conference = conference;
	}

	@Override
	public BookmarkCallbacks create(Object data) {
		// The cast throws ClassCastException for any other type; a null argument passes the cast
		// and reaches the action unchanged.
		PresenterData presenterData = (PresenterData) data;
		return new PresenterBookmarkAction(presenterData, repository, conference);
	}

}

/*
 * Creates bookmark callback objects for presentations. Every item gets the same presentation
 * manager and sync helper that were given to the factory.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;

public class PresentationBookmarkItemFactory implements BookmarkFactory {

	public PresentationBookmarkItemFactory(
			PresentationManager bookmarkStore, PresentationSyncHelper syncHelper) {
		super();
		this.bookmarkStore = bookmarkStore;
		this.syncHelper = syncHelper;
	}

	private PresentationManager bookmarkStore;
	private PresentationSyncHelper syncHelper;


	/**
	 * Typed variant of create. Both methods build a new item on each call.
	 */
	public BookmarkCallbacks createBookmarkItem(final Presentation presentation) {
		return new PresentationBookmarkItem(presentation,
					bookmarkStore, syncHelper);
	}
	
	
	@Override
	public BookmarkCallbacks create(Object bookmarkTarget) {
		// The target must be a Presentation; any other type throws ClassCastException here.
		final Presentation presentation = (Presentation)bookmarkTarget;
		BookmarkCallbacks bookmark = new PresentationBookmarkItem(presentation,
				bookmarkStore, syncHelper);
		return bookmark;
	}

}

/*
 * Serves the details screen's menu buttons as their bookmark source; each call reads
 * activity.presenter afresh, so it acts on whichever presenter the activity holds then, and both
 * favorite-type checks always return false.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

class PresenterDetailsBookmarkToggle implements BookmarkCallbacks {
	final PresenterDetailsActivity activity;

	PresenterDetailsBookmarkToggle(PresenterDetailsActivity presenterDetailsActivity) {
		activity = presenterDetailsActivity;
	}

	@Override
	public boolean isBookmarked() {
		return activity.presenter.isBookmarked();
	}

	@Override
	public void toggleBookmark() {
		activity.presenter.toggleBookmark(!activity.presenter.isBookmarked());
	}

	@Override
	public boolean isExternalFav() {
		return false;
	}

	@Override
	public boolean isBlockFav() {
		return false;
	}
}

/*
 * Adapts one Presenter to BookmarkCallbacks: bookmark state is read straight from the presenter,
 * toggling writes the negation of its current state, and the external and block favorite checks
 * always answer false.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.presenters.Presenter;

class PresenterBookmarkToggle implements BookmarkCallbacks {
	final Presenter presenter;

	PresenterBookmarkToggle(PresentationSpeakerBiosActivity.SpeakerBioFragment speakerBioFragment, Presenter child) {
		presenter = child;
	}

	@Override
	public boolean isBookmarked() {
		return presenter.isBookmarked();
	}

	@Override
	public void toggleBookmark() {
		presenter.toggleBookmark(!presenter.isBookmarked());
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

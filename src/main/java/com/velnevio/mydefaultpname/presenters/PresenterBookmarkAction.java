/*
 * Bookmark callbacks for a single presenter record. The current state is read from the record's
 * bookmarked string. Toggling builds a Presenter over that same record and conference and passes
 * it the inverted state.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.conference.Conference;

class PresenterBookmarkAction implements BookmarkCallbacks {

	private final PresenterData presenterData;
	private final Conference conference;

	public PresenterBookmarkAction(PresenterData presenterData,
								   PresenterRepository repository, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	@Override
	public void toggleBookmark() {
		// A fresh Presenter is built on every toggle and told the opposite of the current state,
		// so a bookmarked record is asked to become unbookmarked and the reverse.
		Presenter presenter = new Presenter(presenterData, conference);
		presenter.toggleBookmark(!isBookmarked());
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(presenterData.getBookmarked());
	}

	@Override
	public boolean isExternalFav() {
		// Presenters never report external or block favourites; both answers are fixed at false.
		return false;
	}

	@Override
	public boolean isBlockFav() {
		return false;
	}

}

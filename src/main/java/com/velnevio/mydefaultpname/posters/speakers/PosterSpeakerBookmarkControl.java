/*
 * Bridges bookmark callbacks to the activity's posterSpeaker. It reads and flips that speaker's
 * flag, and it always reports the external and block favorite kinds as false.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

/**
 * Bookmark callbacks for the speaker shown in a {@link PosterSpeakerDetailsActivity}.
 */
class PosterSpeakerBookmarkControl implements BookmarkCallbacks {
	final PosterSpeakerDetailsActivity activity;

	PosterSpeakerBookmarkControl(PosterSpeakerDetailsActivity atv) {
		activity = atv;
	}

	@Override
  public boolean isBookmarked() {
		return activity.posterSpeaker.isBookmarked();
	}

	@Override
  public void toggleBookmark() {
		// It passes the negation of the current state, so each call flips the bookmark.
		activity.posterSpeaker.toggleBookmark(!activity.posterSpeaker.isBookmarked());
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

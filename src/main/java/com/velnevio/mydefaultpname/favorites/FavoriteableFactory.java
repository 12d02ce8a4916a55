/*
 * Maps a type string from the favorites pull to a new handler for that kind of item. The match is
 * exact and case-sensitive, so "posterdata" gets no handler.
 */
package com.velnevio.mydefaultpname.favorites;

import com.velnevio.mydefaultpname.booths.BoothBookmarkUpdater;
import com.velnevio.mydefaultpname.posters.PosterBookmarkHandler;
import com.velnevio.mydefaultpname.presentations.BookmarkHandler;

/**
 * The handler for one favorite type of the favorites pull; the types are the data types the
 * bookmarks are pushed under.
 */
public class FavoriteableFactory {

	/** The handler for the type, or null for a type the app does not bookmark. */
	public static BookmarkActions getFavoriteable(String type) {
		// Returns a new handler on every call. For example, "PosterSpeakerData" gets the
		// PosterBookmarkHandler from the speakers package, not the poster package's class of the
		// same simple name.
		if ("PresentationData".equals(type)) {
			return new BookmarkHandler();
		} else if ("PosterData".equals(type)) {
			return new PosterBookmarkHandler();
		} else if ("PosterSpeakerData".equals(type)) {
			return new com.velnevio.mydefaultpname.posters.speakers.PosterBookmarkHandler();
		} else if ("BoothBookmarkData".equals(type)) {
			return new BoothBookmarkUpdater();
		}
		// Any other type, including null, ends here, so callers must check the result before using
		// it.
		return null;
	}
}

/*
 * BookmarkAdapter asks isBlockFav before calling toggleBookmark, then reads isExternalFav ahead of
 * isBookmarked to pick the icon.
 */
package com.velnevio.mydefaultpname.bookmarks;

/**
 * The bookmark state of one item and how to flip it. An external favourite (set outside the app)
 * gets its own icon; a blocked favourite cannot be changed by the user.
 */
public interface BookmarkCallbacks {

	void toggleBookmark();

	boolean isBookmarked();

	boolean isExternalFav();

	boolean isBlockFav();
}

package com.velnevio.mydefaultpname.favorites;

/**
 * Applies the favorites pulled from the server to one kind of bookmarkable item of an event.
 */
public interface BookmarkActions {

	/** Clears every bookmark of this kind in the event. */
	void clearFavorites(String eventId);

	/** Bookmarks the items with these ids. */
	void loadFavoriteIds(String eventId, String[] ids);

	/** Bookmarks the items given as id and source. */
	void loadFavoriteData(String eventId, FavoriteData[] favorites);
}

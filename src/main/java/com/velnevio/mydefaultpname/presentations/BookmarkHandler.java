/*
 * Keeps the local bookmark state of one event's presentations in line with a set of favorites.
 * loadFavoriteData marks each listed presentation as bookmarked, records its source, and
 * unbookmarks the others. clearFavorites unbookmarks every bookmarked presentation. Each call
 * looks up the conference by event id and builds its own PresentationManager, so no state is kept
 * between calls.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.BookmarkActions;
import com.velnevio.mydefaultpname.favorites.FavoriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BookmarkHandler is responsible for handling bookmark actions for the Presentations module.
 *
 */
public class BookmarkHandler implements BookmarkActions {

	/**
	 * Marks the given presentations as bookmarked and clears the bookmark of all others.
	 */
	@Override
	public void loadFavoriteData(String eventId, FavoriteData[] bookmarks) {
		Conference conference = Conference.getConference(eventId);
		
		PresentationManager manager = new PresentationManager(EventScribeApplication.getInstance(), conference);

		List<String> ids = new ArrayList<String>();
		
		// Maps each favorite id to its source so the source can be attached after the
		// presentations are loaded; if an id appears twice, the later source wins.
		HashMap<String, String> sourceMap = new HashMap<String, String>(); 
		for (FavoriteData bookmark : bookmarks) {
			ids.add(bookmark.getId());
			sourceMap.put(bookmark.getId(), bookmark.getSource());
		}
		
		PresentationList favorites = manager.getPresentationsByIds(ids.toArray(new String[ids.size()]));
		
		QueryParams qp = new QueryParams();
		qp.put("appEventID", conference.getEventId());
		qp.put("bookmarked", "1");
		// This runs before any favorite is saved, so it captures the set that was bookmarked
		// before this call.
		List<PresentationData> bookmarkedPres = manager.query(qp);
		
		// When no presentation matches the given ids, this block is skipped, so existing bookmarks
		// are left untouched.
		if (favorites != null && !favorites.isEmpty()) {
			
			for (Object item : favorites) {
				Presentation favorite = (Presentation) item;
				String source = sourceMap.get(favorite.getId());
				
				favorite.toggleBookmark(true);
				favorite.setBookmarkSource(source);
				
				manager.save(favorite);
				
				// Removing each new favorite leaves only the presentations that were bookmarked
				// before but are not in the new set. List.remove matches by
				// PresentationData.equals.
				bookmarkedPres.remove(favorite.getPresentationData());
			}
			
			// clear the bookmark of the remaining presentations
			for (int i = 0; i < bookmarkedPres.size(); i++) {
				PresentationData pres = bookmarkedPres.get(i);
				// The remaining entries are changed as raw data and written with update rather
				// than through a Presentation wrapper.
				pres.setBookmarked("0");
				manager.update(pres);
			}
		}
	}

	/**
	 * Clears all bookmarks from the Presentations module.
	 */
	@Override
	public void clearFavorites(String eventId) {
		Conference conference = Conference.getConference(eventId);
		PresentationManager manager = new PresentationManager(EventScribeApplication.getInstance(), conference);
		PresentationList favorites = manager.getBookmarkedPresentations();

		if (favorites != null && !favorites.isEmpty()) {
			for (Object item : favorites) {
				Presentation favorite = (Presentation) item;
				favorite.toggleBookmark(false);
				manager.save(favorite);
			}
		}
	}
	
	@Override
	public void loadFavoriteIds(String conferenceId, String[] bookmarkIds) {

	}

}

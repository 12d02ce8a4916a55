/*
 * Applies bookmark changes to the stored poster rows of the conference found by client ID.
 * loadFavoriteIds marks the listed poster IDs as bookmarked within that event. clearFavorites
 * un-marks every poster of the event. Each changed row is written back one at a time through the
 * shared posterDao; loadFavoriteData does nothing for posters.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.BookmarkActions;
import com.velnevio.mydefaultpname.favorites.FavoriteData;

import java.util.Arrays;
import java.util.List;

public class PosterBookmarkHandler implements BookmarkActions {

	PosterDao posterDao = new PosterDao(EventScribeApplication.getInstance());
	
	@Override
	public void loadFavoriteIds(String clientID, String[] bookmarksToAdd) {		
		Conference conf = Conference.getConference(clientID);
		
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", conf.getEventId());
		// Only rows of this event whose posterID is in the given array are returned; an ID with no
		// stored row produces nothing.
		queryParams.addIn("posterID",  Arrays.asList(bookmarksToAdd));
		
		List<PosterData> bookmarkedPosters = posterDao.query(queryParams);
		for (PosterData s : bookmarkedPosters) {			
			s.toggleBookmark(conf.getAccount(), true);
			// The change to the in-memory row only persists once update writes it back.
			posterDao.update(s);
		}		
	}

	@Override
	public void clearFavorites(String clientID) {
		Conference conf = Conference.getConference(clientID);		
		
		// Clears only the posters of this conference's event.
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", conf.getEventId());
		List<PosterData> bookmarkedPosters = posterDao.query(queryParams);
		for (PosterData s : bookmarkedPosters) {
			s.toggleBookmark(conf.getAccount(), false);
			posterDao.update(s);
		}				
	}

	@Override
	public void loadFavoriteData(String clientId, FavoriteData[] bookmarks) {
	}	
	
}

/*
 * Applies favorites to the locally stored booths of one conference. loadFavoriteIds marks the
 * given booth IDs as bookmarked, clearFavorites unbookmarks every booth of the event, and
 * loadFavoriteData does nothing. Each changed booth is written back one at a time through the
 * shared BoothDataManager.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.BookmarkActions;
import com.velnevio.mydefaultpname.favorites.FavoriteData;

import java.util.Arrays;
import java.util.List;

public class BoothBookmarkUpdater implements BookmarkActions {
    BoothDataManager boothManager;

    public BoothBookmarkUpdater() {
        boothManager = new BoothDataManager(EventScribeApplication.getInstance());
    }

    @Override
    public void loadFavoriteIds(String conferenceId, String[] ids) {
        // The conference ID is turned into its event ID, because booths are filtered by
        // appEventID.
        Conference conference = Conference.getConference(conferenceId);
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", conference.getEventId());
        // IDs with no stored booth in this event match no row and are skipped.
        queryParams.addIn("boothID", Arrays.asList(ids));
        List<BoothData> boothsToBookmark = boothManager.query(queryParams);

        queryParams.clear();
        for(BoothData booth : boothsToBookmark) {
            // Only sets "1"; booths not in ids keep their state, so replacing the whole set needs
            // clearFavorites first.
            booth.setBookmarked("1");
            boothManager.update(booth);
        }
    }

    @Override
    public void clearFavorites(String conferenceId) {
        // Clears only the booths in this conference's event.
        Conference conference = Conference.getConference(conferenceId);
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", conference.getEventId());
        // Every booth of the event is fetched, not only bookmarked ones, so each row is rewritten
        // even if it is already "0".
        List<BoothData> bookmarks = boothManager.query(queryParams);

        for(BoothData booth : bookmarks) {
            booth.setBookmarked("0");
            boothManager.update(booth);
        }
    }

    @Override
    public void loadFavoriteData(String conferenceId, FavoriteData[] syncObjects) {}
}

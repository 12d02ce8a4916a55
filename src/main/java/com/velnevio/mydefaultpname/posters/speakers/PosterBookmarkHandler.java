/*
 * Applies synced favorite state to the poster presenters stored for one event. Each method builds
 * a PosterSpeakerDao for that event's conference, changes the bookmark on every item it loads, and
 * writes each item back with one update per presenter. loadFavoriteData does nothing here.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.BookmarkActions;
import com.velnevio.mydefaultpname.favorites.FavoriteData;

import java.util.Iterator;

public class PosterBookmarkHandler implements BookmarkActions
{
    @Override
    public void loadFavoriteData(String eventId, FavoriteData[] favoriteDatas) {}

    @Override
    public void loadFavoriteIds(String eventId, String[] posterIds) {
        Conference conf = Conference.getConference(eventId);
        PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getInstance(), conf);
        // Presenters not named in posterIds keep their current bookmark state. This call therefore
        // adds favorites rather than replacing the set, and clearFavorites is needed first for a
        // full reset.
        Iterator iterator = dao.getSpeakersByIds(posterIds).iterator();

        while(iterator.hasNext()) {
            PosterSpeakerListItem speaker = (PosterSpeakerListItem)iterator.next();
            speaker.toggleBookmark(true);
            dao.updateSpeaker(speaker);
        }

    }

    @Override
    public void clearFavorites(String eventId) {
        Conference conf = Conference.getConference(eventId);
        PosterSpeakerDao dao = new PosterSpeakerDao(EventScribeApplication.getInstance(), conf);
        // Every presenter of the event is loaded and unmarked, including ones that were never
        // bookmarked.
        Iterator iterator = dao.getAllSpeakers().iterator();

        while(iterator.hasNext()) {
            PosterSpeakerListItem speaker = (PosterSpeakerListItem)iterator.next();
            speaker.toggleBookmark(false);
            dao.updateSpeaker(speaker);
        }

    }
}

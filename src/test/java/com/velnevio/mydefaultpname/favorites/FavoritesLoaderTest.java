package com.velnevio.mydefaultpname.favorites;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caching the event pulls the user's favourites from the server and bookmarks the presentations they name. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesLoaderTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void bookmarksPulledFavourites() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        EventScribeApplication app = EventScribeApplication.getInstance();
        PresentationManager store = new PresentationManager(app, Conference.getConference("8136"));
        try (StandInServer server = SampleEvent.server()) {
            Navigator.cacheConference(app, Conference.getConference("8136")); // as RetrieveEventInfoWorkService
            for (int i = 0; i < 100 && !"1".equals(store.getPresentation("101").getPresentationData().getBookmarked()); i++) {
                Thread.sleep(100);
            }
        }
        assertEquals("1", store.getPresentation("101").getPresentationData().getBookmarked());
        assertEquals("web", store.getPresentation("101").getPresentationData().getFavSource());
    }
}

/*
 * Tests favourites pulled from the server while the event is cached through
 * Navigator.cacheConference. The first test waits until presentation 101 is bookmarked with
 * favourite source "web". The second test adds an already bookmarked booth of event 9000. As
 * account 1005, it then runs network callback 5 and the cache for event 8136. Booth 301 of the
 * event must become bookmarked, and the other event's booth must keep its flag. Both tests read
 * the database after the server has closed.
 */
package com.velnevio.mydefaultpname.favorites;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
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
            // Polls up to 100 × 100 ms = 10 s and fetches the presentation again each round.
            // "1".equals is used so a null flag ends the check without throwing.
            for (int i = 0; i < 100 && !"1".equals(store.getPresentation("101").getPresentationData().getBookmarked()); i++) {
                Thread.sleep(100);
            }
        }
        assertEquals("1", store.getPresentation("101").getPresentationData().getBookmarked());
        assertEquals("web", store.getPresentation("101").getPresentationData().getFavSource());
    }

    /** Pulled booth favourites clear and bookmark only the event's booths; a booth of another event keeps its bookmark. */
    @Test
    public void boothFavouritesKeepOtherEvents() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setAccountID("1005"); // the account whose favourites name booth 301
        // Saved so the stored account row carries 1005, matching the in-memory AccountDetails that
        // was just changed.
        new AccountDao(app).save(account);
        BoothDataManager booths = new BoothDataManager(app);
        // A booth of event 9000, already bookmarked, is the control: clearing bookmarks for event
        // 8136 must leave it at "1".
        BoothData other = new BoothData();
        other.setBoothID("901");
        other.setAppEventID("9000");
        other.setBookmarked("1");
        booths.save(other);
        try (StandInServer server = SampleEvent.server()) {
            // execute runs callback 5 on this thread and returns before the cache is started.
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
            Navigator.cacheConference(app, Conference.getConference("8136"));
            // Called while the server is still open, before the booth rows are read.
            SampleEvent.backgroundDone();
        }
        assertEquals("1", booths.findById("301").getBookmarked());
        // Booth 901 still reads "1" because its event, 9000, is not the one being cached.
        assertEquals("1", booths.findById("901").getBookmarked());
    }
}

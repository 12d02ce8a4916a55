/*
 * Checks two booth rules: merging a fresh exhibitor download into the stored booths, and the
 * fallback when a scanned code names no booth. The download test seeds booths directly through
 * BoothDataManager. It then runs BoothDownloaderService's handler on the test thread against the
 * StandInServer from SampleEvent and reads the store afterwards. Try-with-resources closes the
 * server before the assertions, so they see only what was saved.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the exhibitor download and the booth QR code. */
@RunWith(RobolectricTestRunner.class)
public class BoothRulesTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** A new download keeps the user's bookmark and visited flags and drops booths the feed no longer has. */
    @Test
    public void downloadKeepsFlagsAndDropsOldBooths() throws Exception {
        SampleEvent.loggedIn();
        BoothDataManager booths = new BoothDataManager(RuntimeEnvironment.getApplication());
        // Booth 301 is in the sample feed and booth 399 is not. Both start bookmarked and visited,
        // so kept flags can be told apart from reset ones.
        for (String id : new String[] {"301", "399"}) {
            BoothData booth = new BoothData();
            booth.setBoothID(id);
            booth.setAppEventID("8136");
            booth.setBookmarked("1");
            booth.setVisited("1");
            booths.save(booth);
        }
        try (StandInServer server = SampleEvent.server()) {
            // Calling onHandleIntent directly runs the download on the test thread instead of a
            // service worker, so the store is updated when the call returns.
            Robolectric.buildService(BoothDownloaderService.class).create().get().onHandleIntent(new Intent().putExtra("eventId", "8136"));
        }
        BoothData kept = booths.findById("301");
        // The company name comes from the feed, while the flags below survive from the local copy.
        assertEquals("Acme Labs", kept.getCompanyName());
        assertEquals("1", kept.getBookmarked());
        assertEquals("1", kept.getVisited());
        // Booth 302 arrives new from the feed, so it has the default "0" rather than any stored
        // flag.
        assertEquals("0", booths.findById("302").getBookmarked());
        // The dropped booth is gone from the store, so findById returns null for it.
        assertNull(booths.findById("399"));
    }

    /** A scanned code naming no booth of the event opens the scanned text as a link. */
    @Test
    public void unknownBoothCodeOpensLink() throws Exception {
        SampleEvent.loggedIn();
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // The id in the scanned text matches no booth of event 8136. The handler therefore starts
        // a view intent on the raw text instead of opening the booth.
        new BoothQrCodeHandler().handle(scanner, "https://www.conference-portal.example/booth?id=999", Conference.getConference("8136"));
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.conference-portal.example/booth?id=999", open.getDataString());
    }
}

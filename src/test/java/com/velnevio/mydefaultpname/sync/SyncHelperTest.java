/*
 * Shows that tapping a presentation's first secondary menu icon queues a bookmark, and that work
 * off the test thread posts it. The test signs in, saves presentation 101, and opens its display
 * screen while SampleEvent's server runs. It clicks the icon, then polls the SyncManager queue
 * until the item for 101 is gone. The recorded body must match the expected form in full, apart
 * from a numeric date.
 */
package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A presentation bookmark is pushed in the background to the event's server and its queued item marked synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncHelperTest {

    /**
     * Clears the sample event so that the next test starts with no account or presentation.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void pushesPresentationBookmark() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        try (StandInServer server = SampleEvent.server()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
            PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, intent).setup().get();
            ((ViewGroup) screen.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
            // A new SyncManager on the screen's conference reads the same queue that the bookmark
            // click writes to.
            SyncManager queue = new SyncManager(screen, screen.getConference());
            // Polls up to 100 times, idling the main looper and sleeping 100 ms each round, so it
            // waits about 10 seconds at most. The loop ends early once the queued item for 101 is
            // gone.
            for (int i = 0; i < 100 && !queue.getSyncData("PresentationData", "101").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(queue.getSyncData("PresentationData", "101").isEmpty());
            List<String> sent = server.posted("www.conference-portal.example", "/app/planner/FavPush2016-02.asp");
            assertEquals(1, sent.size());
            // matches needs the whole body to fit. Only the date may vary, matched as any run of
            // digits, and the failure message shows the actual body.
            assertTrue(sent.get(0), sent.get(0).matches("eventID=8136&accountID=1001&accountKey=k1001&presentationID=101&date=\\d+&isScheduled=1&source=android"));
        }
    }
}

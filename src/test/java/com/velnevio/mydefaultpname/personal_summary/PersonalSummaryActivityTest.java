/*
 * Robolectric test of the personal summary screen. The launch button must start an ACTION_VIEW
 * intent whose URL carries the account key and the event ID. With StandInServer open, the e-mail
 * button must lead to exactly one post to the summary e-mail path carrying the same key. That post
 * goes out through the sync queue off the main thread, so the test polls the server's record for
 * it.
 */
package com.velnevio.mydefaultpname.personal_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The summary screen opens the user's summary in the browser and has the server e-mail it (through the sync queue). */
@RunWith(RobolectricTestRunner.class)
public class PersonalSummaryActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void opensAndEmailsSummary() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        PersonalSummaryActivity summary = Robolectric.buildActivity(PersonalSummaryActivity.class,
                new Intent(app, PersonalSummaryActivity.class)).setup().get(); // as HomeActivity / TileActionHandler2
        summary.findViewById(R.id.launch_summary).performClick();
        Intent browser = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The key and event ID in the URL are those of the logged-in sample account and event.
        assertTrue(browser.getDataString().contains("AccountKey=k1001&AccountEventID=8136"));

        try (StandInServer server = SampleEvent.server()) {
            // The click queues the request, which reaches the server in the background.
            summary.findViewById(R.id.email_summary).performClick();
            String path = "/app/notes/SummaryLauncherEmail.asp";
            List<String> sent = server.posted("www.summaryhost.example", path);
            // Up to 100 checks, 100 ms apart (about ten seconds), are made before exactly one post
            // is required.
            for (int i = 0; i < 100 && sent.isEmpty(); i++, Thread.sleep(100)) sent = server.posted("www.summaryhost.example", path);
            assertEquals(1, sent.size());
            assertTrue(sent.get(0).contains("AccountKey=k1001"));
        }
    }
}

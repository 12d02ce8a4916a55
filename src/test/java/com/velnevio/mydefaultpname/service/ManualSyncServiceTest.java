/*
 * Bookmarks a presentation while no server runs, so the immediate push fails and the entry stays
 * in SyncManager's pending list. With the server up, the syncNotes menu item then starts
 * ManualSyncService, which the test runs by hand.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** A bookmark made while the server was out of reach stays queued; the page's manual sync sends it. */
@RunWith(RobolectricTestRunner.class)
public class ManualSyncServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void sendsWhatWasQueuedOffline() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        // The first icon of the screen's secondary menu row is clicked next, which makes the
        // bookmark.
        PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, intent).setup().get();
        ((ViewGroup) screen.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        SampleEvent.backgroundDone(); // the immediate push, which fails
        SyncManager queue = new SyncManager(screen, screen.getConference());
        // Exactly one entry waits after the failed push.
        assertEquals(1, queue.getPendingSyncData().size());
        try (StandInServer server = SampleEvent.server()) {
            // The menu tap is given as a RoboMenuItem carrying the syncNotes id; the service it
            // starts is picked up next and run on this thread.
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.syncNotes));
            Intent sync = shadowOf(screen).getNextStartedService();
            Robolectric.buildIntentService(ManualSyncService.class, sync).create().handleIntent();
            // The server received one post to the FavPush path, and the same queue, read again, is
            // now empty.
            assertEquals(1, server.posted("www.conference-portal.example", "/app/planner/FavPush2016-02.asp").size());
            assertTrue(queue.getPendingSyncData().isEmpty());
        }
    }
}

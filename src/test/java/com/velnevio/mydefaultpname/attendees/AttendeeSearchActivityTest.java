/*
 * A Robolectric test of the attendee search. Attendees are fetched with a StringUtils network
 * callback while the server is open. The test then drives the list, its organisation filter, the
 * details screen and the bookmark by clicks. Counts include header rows, so the filter's four rows
 * are two letters and two organisations.
 */
package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Downloaded attendees list by name; the organisation filter lists the organisations, one of them its people; a row opens the attendee, whose bookmark is stored. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void filtersOpensAndBookmarks() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            // The network callback for event 8136 runs inside the try, so the server answers the
            // download it makes.
            StringUtils.createNetworkCallback(4, Conference.getConference("8136")).execute();
        }
        // Inline AsyncTasks are switched on only for the screen's own loads that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAttendeeSearch(caller);
        AttendeeSearchActivity search = Robolectric.buildActivity(AttendeeSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        // Three attendees are listed by name before any filter is picked.
        assertEquals(3, list.getAdapter().getCount());

        search.getWindow().getDecorView().findViewWithTag("8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount()); // A, Alpine Systems, H, Harbor Labs
        // Position 3 is the second organisation, and picking it narrows the list to its two
        // people.
        list.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount()); // Ada Moreno, Chloe Nguyen

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        AttendeeDetailsActivity details = Robolectric.buildActivity(AttendeeDetailsActivity.class, open).setup().get();
        assertEquals("Ada Moreno", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
        // A fresh AttendeeRepository read of id 9001 checks the bookmark, so it must be stored and
        // not only shown.
        details.findViewById(R.id.bookmark_iv).performClick();
        assertEquals("1", new AttendeeRepository(details).findById("9001").getBookmarked());
    }
}

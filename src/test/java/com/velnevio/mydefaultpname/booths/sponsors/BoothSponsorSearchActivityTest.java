/*
 * Checks that BoothSponsorSearchActivity lists only the booths the exhibitor feed marks as
 * sponsors. AsyncTask work runs inline, so the feed is stored before the server closes. The screen
 * is opened through Navigator and its intent replayed. Only BoothData rows are collected, so
 * headers do not affect the comparison.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The sponsor list shows the booths that the exhibitor feed marks as sponsors. */
@RunWith(RobolectricTestRunner.class)
public class BoothSponsorSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsSponsors() throws Exception {
        // Set before the download, so the callback's task runs on this thread and finishes inside
        // execute().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openBoothSponsorSearch(home);
        BoothSponsorSearchActivity sponsors = Robolectric.buildActivity(BoothSponsorSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling the main looper runs work the screen posted during setup, such as filling the
        // list, before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = sponsors.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not BoothData, such as headers, are skipped.
            if (list.getAdapter().getItem(i) instanceof BoothData) names.add(((BoothData) list.getAdapter().getItem(i)).getCompanyName());
        }
        // Bio Tools, the feed's other booth, must not appear, because it is not marked as a
        // sponsor.
        assertEquals(Arrays.asList("Acme Labs"), names);
    }
}

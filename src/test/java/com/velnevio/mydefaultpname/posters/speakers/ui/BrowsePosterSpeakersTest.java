/*
 * Checks the poster presenter screens, each built from the intent the previous screen started: the
 * presenter list is filled from a poster's presenter fields, the details screen opens with that
 * presenter's ID, and a poster row there opens its display. The second test opens details for an
 * ID that no poster carries and expects the screen to finish during onCreate.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Poster presenters are listed; one opens with its biography and posters, and a poster opens its display. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePosterSpeakersTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void presenterListToDetailsToPoster() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        PosterData data = new PosterData();
        data.setId("201");
        data.setAppEventID("8136");
        data.setAppClientID("56");
        data.setTitle("Variant Calling");
        // Presenter ID 77 is the value the list is expected to pass on as posterPresenterID.
        data.setHarvPresenterID("77");
        data.setName("Ann Lee");
        data.setFn("Ann");
        data.setLn("Lee");
        data.setBiography("Ann works on genomes.");
        new PosterDao(RuntimeEnvironment.getApplication()).save(data);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPosterSpeakers(home);
        BrowsePosterSpeakers speakers = Robolectric.buildActivity(BrowsePosterSpeakers.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = speakers.findViewById(R.id.list);
        // One saved poster with one presenter gives one row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(speakers).getNextStartedActivity();
        assertEquals("77", open.getStringExtra("posterPresenterID"));
        PosterSpeakerDetailsActivity details = Robolectric.buildActivity(PosterSpeakerDetailsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The biography shown comes from the poster saved above.
        assertEquals("Ann works on genomes.", ((TextView) details.findViewById(R.id.bio)).getText().toString());
        ListView posters = details.findViewById(R.id.list);
        posters.performItemClick(null, 1, 1); // row 0 is the biography header
        // The poster row opens the display with that poster's ID as posterId.
        assertEquals("201", shadowOf(details).getNextStartedActivity().getStringExtra("posterId"));
    }

    @Test
    public void unknownPresenterClosesDetails() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // No saved poster has presenter ID 999.
        Navigator.openPosterSpeakerDetails(home, "999");
        // a screen that finishes in onCreate goes on to onDestroy (no onStart or onResume)
        PosterSpeakerDetailsActivity details = Robolectric.buildActivity(PosterSpeakerDetailsActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        // Only create() ran, so isFinishing shows that the screen closed itself there.
        assertTrue(details.isFinishing());
    }
}

/*
 * Robolectric tests that open PresentationSearchActivity with the bundles the app's own openers
 * build and check which titles it lists and what it is titled. Presentations are stored through
 * PresentationManager for event "8136" by the shared helper presentationAt. Each test first makes
 * AsyncTasks run inline and signs in the sample user. The screen is read only after the main
 * looper has been drained. The @After hook clears the sample event so tests don't see each other's
 * data.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The presenter search (option 8, as the speaker list opens it) lists that presenter's presentations, by date with SORTBYDATE; the number search (12) has its title label. */
@RunWith(RobolectricTestRunner.class)
public class PresentationSearchOptionsTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Stores a presentation with its day and start time (UNIX seconds). */
    public static void presentationAt(String id, String title, String date, String startUnix) {
        // The third argument is left empty here; the times and dates are then set on the stored
        // record, so the presentation must be created before it can be read back.
        SampleEvent.presentation(id, title, "");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        // The record is read back from the store so the edits below apply to the saved
        // presentation and are written over it.
        PresentationData data = store.getPresentation(id).getPresentationData();
        data.setDate(date);
        data.setStartUNIX(startUnix);
        // Every presentation lasts 30 minutes: 1800 seconds are added to the start, e.g.
        // 1519984800 gives an end of 1519986600, matching the 10:00 to 10:30 display times.
        data.setEndUNIX(String.valueOf(Long.parseLong(startUnix) + 1800));
        data.setStart("10:00 AM");
        data.setEnd("10:30 AM");
        store.save(data);
    }

    /** The titles the search lists, opened with the given bundle (as Navigator.openPresentationSearch). */
    private static List<String> listedTitles(Bundle bundle) {
        // The options travel inside a single extra named "bundle", not as separate extras.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), PresentationSearchActivity.class).putExtra("bundle", bundle);
        PresentationSearchActivity screen = Robolectric.buildActivity(PresentationSearchActivity.class, started).setup().get();
        // Draining the main looper delivers the posted results, so the list is filled before its
        // titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        return PresentationSearchActivityTest.titles((ListView) screen.findViewById(R.id.list));
    }

    @Test
    public void presenterPresentationsByDate() throws Exception {
        // Running AsyncTask work on the calling thread makes the search finish during setup
        // instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        presentationAt("101", "Alpha Late", "Friday, March 2, 2018", "1519984800");
        presentationAt("102", "Zeta Early", "Thursday, March 1, 2018", "1519898400");
        presentationAt("103", "Beta Other", "Thursday, March 1, 2018", "1519898400");
        SampleEvent.presenter("101", "7", "Ada Lovelace");
        SampleEvent.presenter("102", "7", "Ada Lovelace");
        SampleEvent.presenter("103", "8", "Charles Babbage");
        Bundle bundle = new Bundle();
        bundle.putString("presenterId", "7");
        bundle.putString("sortFilter", "SORTBYDATE");
        bundle.putInt("searchOption", 8);
        // Presentation 103 belongs to presenter "8" and is left out. Of the two by "7", 102 starts
        // 86400 seconds (one day) before 101, so date order lists Zeta before Alpha, the reverse
        // of title order.
        assertEquals(Arrays.asList("Zeta Early", "Alpha Late"), listedTitles(bundle));
    }

    /** Browse by number (option 12, as the home's tile action 52 opens it) is titled with the config's labelBrowseByPresentationNumber. */
    @Test
    public void numberSearchTitle() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The tile action starts the search from the home activity; Robolectric only records that
        // intent, which is then used to build the screen by hand.
        new com.velnevio.mydefaultpname.tiles.TileActionHandler2(Conference.getConference("8136")).performAction(home, 52);
        PresentationSearchActivity screen = Robolectric.buildActivity(PresentationSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the sample configuration's value for that label.
        assertEquals("Presentation Numbers", screen.getSupportActionBar().getTitle().toString());
    }

    /** A session's presentations (option 9, as a session row opens it) at one start time follow their numbers, letters included. */
    @Test
    public void sessionPresentationsByLetteredNumber() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        presentationAt("101", "Alpha", "Friday, March 2, 2018", "1519984800");
        presentationAt("102", "Beta", "Friday, March 2, 2018", "1519984800");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        // Both presentations share one session and one start time, so only their numbers can order
        // them: "A1" (Beta) sorts before "B2" (Alpha), against title order.
        for (String[] idNumber : new String[][] {{"101", "B2"}, {"102", "A1"}}) {
            PresentationData data = store.getPresentation(idNumber[0]).getPresentationData();
            data.setNumber(idNumber[1]);
            data.setSessionID("S9");
            store.save(data);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", 9);
        bundle.putString("sessionId", "S9");
        bundle.putString("date", "Friday, March 2, 2018");
        bundle.putString("sessionName", "Genomics");
        assertEquals(Arrays.asList("Beta", "Alpha"), listedTitles(bundle));
    }
}

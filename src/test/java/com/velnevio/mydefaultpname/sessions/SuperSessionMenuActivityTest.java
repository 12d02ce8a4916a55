/*
 * Covers the list of one day's sessions and the search it leads to. The static session helper,
 * which SessionDayMenuActivityTest also uses, saves a session. It then links a new sample
 * presentation to that session by writing the session ID and date into its PresentationData. The
 * test opens the list with a dateExtra, checks that only that day's session shows, and clicks it.
 * It then builds PresentationSearchActivity from the started intent and checks the result titles
 * and the action bar title.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivityTest;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A day's sessions (as the day menu opens them with dateExtra); a session opens the search of its presentations (option 9). */
@RunWith(RobolectricTestRunner.class)
public class SuperSessionMenuActivityTest {

    /**
     * Clears the sample event after each test, so the sessions and presentations saved here never
     * reach another test.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Order matters here. The session is saved, then the presentation is created, re-read through
     * PresentationManager, given the session ID and date, and saved again. That second save is
     * what ties the presentation to its session and day.
     */
    static void session(String id, String name, String date, String presentationId, String title) {
        SessionData session = new SessionData();
        session.setId(id);
        session.setName(name);
        session.setDate(date);
        session.setAppEventID("8136");
        session.setAppClientID("56");
        new SessionDataDao(EventScribeApplication.getInstance(), Conference.getConference("8136")).save(session);
        // The third argument is left empty; only the ID and title matter for these tests.
        SampleEvent.presentation(presentationId, title, "");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        PresentationData data = store.getPresentation(presentationId).getPresentationData();
        data.setSessionID(id);
        data.setDate(date);
        store.save(data);
    }

    @Test
    public void sessionOpensItsPresentations() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        session("S1", "Genomics Morning", "Thursday, March 1, 2018", "101", "Gene Panels in Practice");
        session("S2", "Counselling", "Friday, March 2, 2018", "102", "Counselling Families");
        // dateExtra uses the same full string that is stored on the session, year included, as the
        // day menu's rows carry it.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), SuperSessionMenuActivity.class).putExtra("dateExtra", "Thursday, March 1, 2018");
        SuperSessionMenuActivity screen = Robolectric.buildActivity(SuperSessionMenuActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sessions = screen.findViewById(R.id.recycler_list);
        // S2 is on another date, so only S1 is listed.
        assertEquals(1, sessions.getAdapter().getItemCount());
        // Measuring and laying out the list creates its row views, so getChildAt(0) can be
        // clicked.
        sessions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sessions.layout(0, 0, 480, 800);
        sessions.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The search intent carries S1's ID in its bundle extra.
        assertEquals("S1", next.getBundleExtra("bundle").getString("sessionId"));

        // Building the search from the captured intent checks that the bundle alone is enough to
        // list S1's one presentation.
        PresentationSearchActivity search = Robolectric.buildActivity(PresentationSearchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Gene Panels in Practice"), PresentationSearchActivityTest.titles((ListView) search.findViewById(R.id.list)));
        // The action bar shows the session's date without the year.
        assertEquals("Thursday, March 1", search.getSupportActionBar().getTitle().toString());
    }
}

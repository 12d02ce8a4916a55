/*
 * Builds four timed presentations and puts two of them in one session. It then opens the by-date
 * session browser, clicks the first row of its list and checks the search bundle the click starts.
 * inSession edits a stored presentation through PresentationManager, so the browser reads the
 * session fields from storage.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchOptionsTest;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Browse by day with sessions (Navigator.openSessionsByDate, sessions and filter): a session's presentations show as one row, which opens the session's search (option 9). */
@RunWith(RobolectricTestRunner.class)
public class SessionBrowseByDateWithFilterActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Loads the presentation with the given id, sets its session id and name, and saves it back;
     * the presentation must already be stored, as presentationAt leaves it.
     */
    static void inSession(String id, String sessionId, String sessionName) {
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        PresentationData data = store.getPresentation(id).getPresentationData();
        data.setSessionID(sessionId);
        data.setSessionName(sessionName);
        store.save(data);
    }

    @Test
    public void sessionRowOpensSessionSearch() throws Exception {
        // AsyncTask work runs inline, so the list is filled once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // The start stamps of 101 to 103 are 1800 s apart under one day label; 104 starts 82800 s
        // after 103, under the next day's label.
        PresentationSearchOptionsTest.presentationAt("101", "Alpha", "Thursday, March 1, 2018", "1519898400");
        PresentationSearchOptionsTest.presentationAt("102", "Beta", "Thursday, March 1, 2018", "1519900200");
        PresentationSearchOptionsTest.presentationAt("103", "Gamma", "Thursday, March 1, 2018", "1519902000");
        PresentationSearchOptionsTest.presentationAt("104", "Delta", "Friday, March 2, 2018", "1519984800");
        // 101 and 102 share session S1; 103 and 104 are left as presentationAt stored them.
        inSession("101", "S1", "Genomics Morning");
        inSession("102", "S1", "Genomics Morning");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), SessionBrowseByDateWithFilterActivity.class).putExtra("bundle", new Bundle());
        SessionBrowseByDateWithFilterActivity screen = Robolectric.buildActivity(SessionBrowseByDateWithFilterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // The adapter holds two rows for the four presentations.
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The first row is the session row, as the S1 session id in the started search shows.
        list.getChildAt(0).performClick();
        Bundle search = shadowOf(screen).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(9, search.getInt("searchOption"));
        assertEquals("S1", search.getString("sessionId"));
    }
}

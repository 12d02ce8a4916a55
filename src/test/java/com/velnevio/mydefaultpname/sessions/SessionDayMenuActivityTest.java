/*
 * Runs home tile action 8 end to end. Two sessions on different dates are saved, each with one
 * linked presentation. The tile handler starts the day menu from a bare Activity, and the test
 * builds that menu from the captured intent. After the main looper runs and the list is laid out,
 * row 1 must read the Friday date without its year. Clicking that row must start a presentation
 * search with option 10 and the full stored date string.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home's browse-by-session-day tile (action 8) opens the day menu: one row per session date; a day (no super sessions) opens the search of that day's presentations (option 10). */
@RunWith(RobolectricTestRunner.class)
public class SessionDayMenuActivityTest {

    /**
     * Runs after every test, passing or failing, so the signed-in event and the saved sessions do
     * not carry into other tests.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void dayOpensItsPresentations() throws Exception {
        // AsyncTask work runs on the calling thread, so the day list is filled before the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Uses the helper from SuperSessionMenuActivityTest. It saves the session, then a
        // presentation tied to it by session ID and date.
        SuperSessionMenuActivityTest.session("S1", "Genomics Morning", "Thursday, March 1, 2018", "101", "Gene Panels in Practice");
        SuperSessionMenuActivityTest.session("S2", "Counselling", "Friday, March 2, 2018", "102", "Counselling Families");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new TileActionHandler2(Conference.getConference("8136")).performAction(home, 8);
        // The tile handler only starts an intent; the day menu is built from that same intent, so
        // it gets the same extras.
        SessionDayMenuActivity screen = Robolectric.buildActivity(SessionDayMenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView days = screen.findViewById(R.id.recycler_list);
        // A RecyclerView makes no child rows until it is measured and laid out. At 480 by 800
        // pixels both day rows fit, so getChildAt(1) exists.
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 800);
        // Row 1 is the Friday session; its title leaves out the ", 2018" that the stored date
        // string carries.
        assertEquals("Friday, March 2", ((TextView) days.getChildAt(1).findViewById(R.id.title)).getText().toString());
        days.getChildAt(1).performClick();
        Bundle search = shadowOf(screen).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(10, search.getInt("searchOption"));
        // The search gets the full stored date, year included, unlike the row title.
        assertEquals("Friday, March 2, 2018", search.getString("date"));
    }
}

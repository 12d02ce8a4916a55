/*
 * Walks the poster menus with tapRow, building each screen from the intent that the previous tap
 * started: main menu, then the days sub-menu, then one day's list, then a poster. Two posters on
 * different dates make each day's list hold a single poster.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The poster main menu opens the days sub-menu, a day opens that day's poster list, a poster opens its display. */
@RunWith(RobolectricTestRunner.class)
public class PosterMenuActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Taps the row at position; returns the screen that the tap starts. */
    static Intent tapRow(Activity screen, int position) {
        // Idles first, so rows posted by the screen's loading are already in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        list.scrollToPosition(position);
        // RecyclerView makes view holders only once it is measured and laid out; a 1000 by 2000
        // layout gives room for the rows, and scrolling first brings the position into view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A missing holder means the row was never laid out; the message compares the adapter's
        // row count with the children shown.
        if (row == null) throw new AssertionError(list.getAdapter().getItemCount() + " rows, " + list.getChildCount() + " shown");
        row.itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void mainMenuToDayToPoster() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Poster 201 has the earlier date and 202 the later one, so row 1 of the days menu is
        // expected to list only 202.
        for (String[] p : new String[][] {{"201", "Variant Calling", "2018-04-12", "P1"}, {"202", "Carrier Screening", "2018-04-13", "P2"}}) {
            PosterData data = new PosterData();
            data.setId(p[0]);
            data.setAppEventID("8136");
            data.setAppClientID("56");
            data.setTitle(p[1]);
            data.setTitleSorting(p[1]);
            data.setDate(p[2]);
            data.setNumber(p[3]);
            new PosterDao(RuntimeEnvironment.getApplication()).save(data);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPosterMenu(home, 3, null);
        Activity menu = Robolectric.buildActivity(PosterMenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Row 0 of the main menu is the days entry that is tapped next.
        assertEquals("Poster Days", ((RecyclerViewAdapter<?>) ((RecyclerView) menu.findViewById(R.id.recycler_list)).getAdapter()).getItem(0));
        Activity days = Robolectric.buildActivity(PosterMenuActivity.class, tapRow(menu, 0)).setup().get();
        Intent dayList = tapRow(days, 1);
        PosterSearchActivity search = Robolectric.buildActivity(PosterSearchActivity.class, dayList).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one poster falls on that day.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        // Tapping that poster opens the display for 202, passed as posterId.
        assertEquals("202", tapRow(search, 0).getStringExtra("posterId"));
    }
}

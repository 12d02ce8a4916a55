/*
 * Checks the browse-by-day screen with no filter footer. Three presentations are stored across two
 * day labels, and the screen must show one row per distinct day. Clicking the first row must start
 * a search with option 10. That intent is then fed to PresentationSearchActivity, whose list must
 * hold only the first day's presentation. SampleEvent.forget runs after the test so the stored
 * event does not leak into the next test.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivityTest;
import com.velnevio.mydefaultpname.PresentationSearchOptionsTest;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.nagc2018.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Browse by day (Navigator.openSessionsByDate without sessions or filter): one row per day; a day opens the search of that day (option 10). */
@RunWith(RobolectricTestRunner.class)
public class PresentationBrowseByDateActivityTest {

    @After
    public void forget() throws Exception {
        // Clears what SampleEvent stored, because later tests in the run expect to start from an
        // empty event.
        SampleEvent.forget();
    }

    @Test
    public void dayOpensItsPresentations() throws Exception {
        // Runs every AsyncTask inline on the calling thread, so the screen's loading has finished
        // before the assertions read its lists.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Two of the three presentations share the Friday label, so the day list must collapse
        // them into one row, giving 2 rows rather than 3.
        PresentationSearchOptionsTest.presentationAt("101", "Alpha", "Thursday, March 1, 2018", "1519898400");
        PresentationSearchOptionsTest.presentationAt("102", "Beta", "Friday, March 2, 2018", "1519984800");
        PresentationSearchOptionsTest.presentationAt("103", "Gamma", "Friday, March 2, 2018", "1519988400");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), PresentationBrowseByDateActivity.class).putExtra("bundle", new Bundle());
        PresentationBrowseByDateActivity screen = Robolectric.buildActivity(PresentationBrowseByDateActivity.class, started).setup().get();
        // Drains the main looper so results posted back from the loading tasks reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView days = screen.findViewById(R.id.recycler_list);
        // 3 presentations over 2 distinct day labels give 2 rows.
        assertEquals(2, days.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would be null.
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 800);
        days.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The day row hands the search screen option 10 inside the "bundle" extra, which the
        // search activity reads back.
        assertEquals(10, next.getBundleExtra("bundle").getInt("searchOption"));

        // Building the search activity from the captured intent replays the real hand-off between
        // the two screens.
        PresentationSearchActivity search = Robolectric.buildActivity(PresentationSearchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the Thursday presentation comes back, which shows that row 0 is the Thursday day
        // and that the search is limited to that day.
        assertEquals(Arrays.asList("Alpha"), PresentationSearchActivityTest.titles((ListView) search.findViewById(R.id.list)));
    }
}

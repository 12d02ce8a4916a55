/*
 * Opens PosterSearchActivity directly, with a searchOption inside a Bundle sent as bundleExtra,
 * and reads the list from its RecyclerView adapter after idling the main looper. Option 1 with
 * downloaded posters is expected to sort by title; option 14 with nothing stored must still open.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The poster list (titles, option 1) shows the event's posters by title. */
@RunWith(RobolectricTestRunner.class)
public class PosterSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsPostersByTitle() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        SampleEvent.downloaded(2);
        Bundle bundle = new Bundle();
        // The option sits inside the Bundle passed as bundleExtra, not as a top-level extra.
        bundle.putInt("searchOption", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterSearchActivity.class).putExtra("bundleExtra", bundle);
        PosterSearchActivity screen = Robolectric.buildActivity(PosterSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; the items are read as PosterData to get their titles.
        RecyclerViewAdapter<PosterData> adapter = (RecyclerViewAdapter<PosterData>) ((RecyclerView) screen.findViewById(R.id.recycler_list)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getPosterTitle());
        }
        // Alphabetical order puts "Carrier Screening" before "Variant Calling", whatever order the
        // download stored them in.
        assertEquals(Arrays.asList("Carrier Screening", "Variant Calling"), titles);
    }

    /** The by-date list (option 14, as the widget action opens it) with no posters stored opens without the day footer. */
    @Test
    public void byDateWithNoPostersOpens() throws Exception {
        // Login only, with no download, so the by-date list has no posters to show.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", 14);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterSearchActivity.class).putExtra("bundleExtra", bundle);
        PosterSearchActivity screen = Robolectric.buildActivity(PosterSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        // With no days to filter by, the day footer is hidden rather than shown empty.
        assertEquals(View.GONE, screen.findViewById(R.id.filter_footer).getVisibility());
    }
}

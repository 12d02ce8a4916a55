/*
 * Checks the title search screen against the event's downloaded presentations. It lists both
 * titles, then narrows them to one after text is typed into the search box. AsyncTasks run inline
 * and the main looper is drained after setup and after each edit, so the list is filled before it
 * is read. titles() reads the adapter and keeps only Presentation rows.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The titles search (option 0) lists the event's presentations and narrows them to the typed text. */
@RunWith(RobolectricTestRunner.class)
public class PresentationSearchActivityTest {

    @Test
    public void listsAndFiltersTitles() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Download type 1 runs against the StandInServer's data; the two expected titles come from
        // that data.
        SampleEvent.downloaded(1);
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", 0);
        Intent started = new Intent(RuntimeEnvironment.getApplication(), PresentationSearchActivity.class).putExtra("bundle", bundle);
        PresentationSearchActivity screen = Robolectric.buildActivity(PresentationSearchActivity.class, started).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(Arrays.asList("Counselling Families", "Gene Panels in Practice"), titles(list));

        ((EditText) screen.findViewById(R.id.search_box)).setText("panel");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Gene Panels in Practice"), titles(list));
    }

    /** The titles of the listed presentations, without the section headers. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The instanceof check skips headers and any other rows, so an adapter holding only
        // headers yields an empty list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Presentation) {
                titles.add(((Presentation) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }
}

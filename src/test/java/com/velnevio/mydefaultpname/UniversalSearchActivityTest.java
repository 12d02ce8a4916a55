/*
 * Tests the universal search screen: text typed into the search box runs a search, its results
 * fill an expandable list grouped by section, and clicking a child row starts the matching detail
 * screen. AsyncTasks run inline and the main looper is idled after each text change, so the
 * results are in place before the adapter is read. The second test turns presentations off in the
 * config and checks that the poster match still arrives.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** One search over the sections: a typed word finds the presentation, and its row opens the presentation's page; a poster's row has its thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void findsPresentationAndOpensIt() throws Exception {
        // Runs every AsyncTask on the calling thread, so the search started by a text change
        // finishes without a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        SampleEvent.downloaded(1, 2);
        Intent started = new Intent(RuntimeEnvironment.getApplication(), UniversalSearchActivity.class); // Navigator.openUniversalSearch
        UniversalSearchActivity screen = Robolectric.buildActivity(UniversalSearchActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.search_box)).setText("panels");
        // Delivers the callbacks posted by the text change and the search before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = screen.findViewById(R.id.list);
        // For "panels", group 0 holds exactly one child, presentation 101.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        list.expandGroup(0);
        // In flat positions the expanded group's header is 0 and its first child is 1, so position
        // 1 clicks presentation 101; without expandGroup first, position 1 would not be that
        // child.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("presentationID"));

        ((EditText) screen.findViewById(R.id.search_box)).setText("variant");
        shadowOf(Looper.getMainLooper()).idle();
        // With "variant", the first child of group 0 is a poster object, read straight from the
        // adapter rather than from a view.
        PosterData poster = (PosterData) list.getExpandableListAdapter().getChild(0, 0);
        // The thumbnail URL is built from the passed "0300" on the event's slides/posters upload
        // path.
        assertEquals("https://www.conference-portal.example/upload/app/8136/slides/posters/8136-H201-0300.jpg", poster.getThumbnailURL("0300"));
    }

    @Test
    public void searchesWithPresentationsTurnedOff() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        SampleEvent.downloaded(1, 2);
        // The flag is set as the string "0" on the cached config before the screen is built.
        EventScribeApplication.getConfigInfo().setHasPresentations("0");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), UniversalSearchActivity.class); // Navigator.openUniversalSearch
        UniversalSearchActivity screen = Robolectric.buildActivity(UniversalSearchActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.search_box)).setText("variant");
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = screen.findViewById(R.id.list);
        // The search still runs, and poster 201 is the first child of the first group.
        assertEquals("201", ((PosterData) list.getExpandableListAdapter().getChild(0, 0)).getPosterID());
    }
}

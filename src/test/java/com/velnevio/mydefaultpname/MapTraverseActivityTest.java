/*
 * Downloads the sample maps through the type-22 network callback, checks the list
 * MapSelectActivity shows, then opens MapTraverseActivity through Navigator and steps through the
 * maps with the traverse menu item. The map image comes from StandInServer, so the test polls
 * until the image view gets its tag. The second test covers the empty case, where the screen
 * closes at once. SampleEvent.forget resets shared state afterwards.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import uk.co.senab.photoview.PhotoViewAttacher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The event's maps, downloaded (type 22): listed by label, shown zoomable once the image loads, and walked through one by one with the next button. */
@RunWith(RobolectricTestRunner.class)
public class MapTraverseActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsAndTraversesMaps() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            assertTrue(StringUtils.createNetworkCallback(22, Conference.getConference("8136")).execute()); // the maps' download (MapListLoader)
        }
        MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
        // Idling lets the list's posted load fill the adapter before its second row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = select.findViewById(R.id.list);
        // Row 1 holds the second map, Level 2, which the traverse below reaches after Level 1.
        assertEquals("Level 2", ((MapData) list.getAdapter().getItem(1)).getLabel());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMapTraverse(home);
        MapTraverseActivity maps;
        // A second server runs because the map screen fetches its image on opening, after the
        // first download's server has closed.
        try (StandInServer server = SampleEvent.server()) {
            maps = Robolectric.buildActivity(MapTraverseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // Up to 100 passes of 100 ms, about 10 s; the tag being set marks the image load
            // finishing.
            for (int i = 0; i < 100 && maps.mapView.getTag() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(maps.mapView.getTag() instanceof PhotoViewAttacher); // the map image loaded, zoomable
        assertEquals("Level 1", maps.getSupportActionBar().getTitle().toString());
        // The item is dispatched straight to onOptionsItemSelected with a RoboMenuItem, so no menu
        // is inflated; it moves from map 1 to map 2 and the title follows.
        maps.onOptionsItemSelected(new RoboMenuItem(R.id.right_traverse));
        assertEquals("Level 2", maps.getSupportActionBar().getTitle().toString());
    }

    /** Without maps the map screen says so and closes. */
    @Test
    public void noMapsCloses() throws Exception {
        SampleEvent.loggedIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMapTraverse(home);
        // Only create is run, since the screen finishes in onCreate when there are no maps and
        // would not be resumed.
        MapTraverseActivity maps = Robolectric.buildActivity(MapTraverseActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        assertTrue(maps.isFinishing());
        assertEquals("No maps are currently available.  Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}

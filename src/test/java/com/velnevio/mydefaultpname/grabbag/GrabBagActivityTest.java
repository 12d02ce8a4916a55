package com.velnevio.mydefaultpname.grabbag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grab-bag download (type 24) loads the home grid's grab-bag widget's own grid and prefetches its images; its screen shows those tiles. */
@RunWith(RobolectricTestRunner.class)
public class GrabBagActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Depth-first search of the view tree that returns true as soon as any TextView's text equals
     * text exactly. Containers are searched child by child, and a leaf that is not a matching
     * TextView returns false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void syncsAndShowsGrabBag() throws Exception {
        SampleEvent.loggedIn();
        Conference conference = Conference.getConference("8136");
        String icon = "https://www.conference-portal.example/upload/app/8136/home/grabbag/handouts.png";
        // The server has to stay open until the prefetch ends, because the images are fetched from
        // it; leaving the try block stops it.
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(23, conference).execute(); // the home grid
            Navigator.startDataRetrieval("8136", 24); // as the event info work starts each type
            // startDataRetrieval only starts a service intent, which Robolectric does not run on
            // its own. The test takes that intent from the application's shadow and handles it on
            // the test thread.
            Robolectric.buildIntentService(RetrieveData.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
            // Polls at most 100 times at 100 ms each, about ten seconds, and stops as soon as the
            // icon's file is cached.
            for (int i = 0; i < 100 && ImageCache.getCachedFile(icon) == null; i++) Thread.sleep(100);
        }
        assertNotNull(ImageCache.getCachedFile(icon)); // the grab bag's tile image was prefetched
        // What WidgetActionHandler starts for the grab-bag tile (widget 501).
        GrabBagActivity bag = Robolectric.buildActivity(GrabBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "501")).setup().get();
        assertTrue(shows(bag.getWindow().getDecorView(), "Handouts"));
    }
}

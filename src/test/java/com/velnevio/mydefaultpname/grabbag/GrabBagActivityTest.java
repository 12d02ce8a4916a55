package com.velnevio.mydefaultpname.grabbag;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grab-bag sync loads the home grid's grab-bag widget's own grid; its screen shows those tiles. */
@RunWith(RobolectricTestRunner.class)
public class GrabBagActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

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
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(23, conference).execute(); // the home grid
            GrabBagSyncTask sync = new GrabBagSyncTask(conference);
            assertTrue(sync.isRequired());
            assertTrue(sync.execute());
        }
        // What WidgetActionHandler starts for the grab-bag tile (widget 501).
        GrabBagActivity bag = Robolectric.buildActivity(GrabBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "501")).setup().get();
        assertTrue(shows(bag.getWindow().getDecorView(), "Handouts"));
    }
}

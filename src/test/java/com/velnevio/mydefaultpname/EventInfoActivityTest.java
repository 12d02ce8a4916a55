/*
 * Downloads the event's info pages through the type-32 network callback while StandInServer runs,
 * then opens EventInfoActivity on the stored data, taps the first row and builds
 * AboutEventActivity from the intent it started. The HTML handed to the WebView must carry the
 * conference name. SampleEvent.forget resets shared state afterwards.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The event's info pages (downloaded, type 32) listed by EventInfoActivity; an HTML page opens in AboutEventActivity. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void htmlPageOpensAboutEvent() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            // The download runs to its end inside execute, and the server closes right after, so
            // the activity below reads only what was stored.
            StringUtils.createNetworkCallback(32, Conference.getConference("8136")).execute();
        }
        // Set after the download, so only the activity's own tasks run inline during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent open = new Intent(EventScribeApplication.getInstance(), EventInfoActivity.class); // as Navigator.openEventInfo
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, open).setup().get();
        ListView list = info.findViewById(com.velnevio.nagc2018.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent about = shadowOf(info).getNextStartedActivity();
        AboutEventActivity a = Robolectric.buildActivity(AboutEventActivity.class, about).setup().get();
        // getLastLoadDataWithBaseURL holds the content last passed to loadDataWithBaseURL; the
        // page is also the assertion message, so a failure prints it.
        String shown = shadowOf((WebView) a.findViewById(com.velnevio.nagc2018.R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Sample Conference 2018"));
    }
}

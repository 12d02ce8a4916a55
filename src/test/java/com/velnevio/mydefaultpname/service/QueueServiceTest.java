/*
 * Opens the login screen for the logged-in sample event and pauses it, which starts a
 * QueueService. The test runs that service by hand and reads the saved TimeSaver rows.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.reporting.TimeSaver;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Leaving a login screen queues its screen time; the queue service keeps it for the analytics upload. */
@RunWith(RobolectricTestRunner.class)
public class QueueServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void keepsLoginScreenTime() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        // pause() is the step that leaves the screen and starts the queueing.
        DelegatedActivity screen = Robolectric.buildActivity(DelegatedActivity.class, HomeIntentFactory.getInstance().createLoginIntent(app)).setup().pause().get();
        Intent queued = null;
        // Drains every service the screen started, keeping the last one aimed at QueueService.
        for (Intent i; (i = shadowOf(screen).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(QueueService.class.getName())) queued = i;
        }
        Robolectric.buildIntentService(QueueService.class, queued).create().handleIntent();
        // Rows are looked up by the activityName LoginActivity, the name recorded for this screen.
        List<TimeSaver> times = DatabaseHelper.getHelper(app).getDaoFor(TimeSaver.class).queryForEq("activityName", "LoginActivity");
        assertEquals(1, times.size());
        // Exactly one row is saved, tagged with the sample event's id 8136.
        assertEquals("8136", times.get(0).getAppEventID());
    }
}

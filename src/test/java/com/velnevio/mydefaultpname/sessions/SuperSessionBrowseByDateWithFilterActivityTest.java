/*
 * Checks the session browse filtered by date. Three sessions on two dates are saved with start
 * times, and the activity opens with an empty bundle. Its footer radio group then has one button
 * per distinct date. Checking the second button narrows the list to that date's two sessions.
 * Clicking the first row starts, for a result, a presentation search with option 9 and that
 * session's ID. The session helper here stores a start time and links no presentation, unlike the
 * one in SuperSessionMenuActivityTest.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Sessions by day (MenuActivity's session browse): a footer button per day lists that day's sessions; a session opens the search of its presentations (option 9). */
@RunWith(RobolectricTestRunner.class)
public class SuperSessionBrowseByDateWithFilterActivityTest {

    /**
     * Clears the sample event after each test so that the saved sessions do not reach other tests.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Saves one session of the sample event through SessionDataDao; startUnix is handed to
     * setTimeStartUT as a string, unparsed.
     */
    static void session(String id, String name, String date, String startUnix) {
        SessionData session = new SessionData();
        session.setId(id);
        session.setName(name);
        session.setDate(date);
        session.setTimeStartUT(startUnix);
        session.setAppEventID("8136");
        session.setAppClientID("56");
        new SessionDataDao(EventScribeApplication.getInstance(), Conference.getConference("8136")).save(session);
    }

    @Test
    public void dayListsSessionsAndOpensOne() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        session("S1", "Genomics Morning", "Thursday, March 1, 2018", "1519898400");
        session("S2", "Counselling", "Friday, March 2, 2018", "1519984800");
        session("S3", "Ethics", "Friday, March 2, 2018", "1519988400");
        // The activity gets a bundle extra that is present but empty; the day is then chosen only
        // through the footer.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), SuperSessionBrowseByDateWithFilterActivity.class).putExtra("bundle", new Bundle());
        SuperSessionBrowseByDateWithFilterActivity screen = Robolectric.buildActivity(SuperSessionBrowseByDateWithFilterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup days = screen.findViewById(R.id.footer_filter_group);
        // Three sessions but only two distinct dates, so there are two buttons; the two Friday
        // sessions share one button.
        assertEquals(2, days.getChildCount());
        // Checking the second button and then idling the main looper lets the filter's posted work
        // refresh the list before it is read.
        days.check(days.getChildAt(1).getId());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Only S2 and S3 carry the Friday date, so the filtered adapter holds 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Row 0 is expected to be S2, whose start value 1519984800 is 3600 lower than S3's
        // 1519988400.
        list.getChildAt(0).performClick();
        // This screen starts the search with startActivityForResult. The intent is therefore read
        // through getNextStartedActivityForResult, not getNextStartedActivity.
        Bundle search = shadowOf(screen).getNextStartedActivityForResult().intent.getBundleExtra("bundle");
        assertEquals(9, search.getInt("searchOption"));
        assertEquals("S2", search.getString("sessionId"));
    }
}

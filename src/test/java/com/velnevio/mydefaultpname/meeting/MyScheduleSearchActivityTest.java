package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** My schedule lists the bookmarked presentations and the user's downloaded meetings; a meeting opened from the list is edited and pushed to the server. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsDownloadedMeetingAndPushesEdit() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's filter task in line
        EventScribeApplication app = EventScribeApplication.getInstance();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        PresentationManager presentations = new PresentationManager(app, Conference.getConference("8136"));
        // Only a bookmarked presentation with its session, date and times filled in is expected in
        // the list, so each field is set before the update.
        PresentationData bookmarked = presentations.getPresentation("101").getPresentationData();
        bookmarked.setBookmarked("1");
        bookmarked.setSessionID("s1");
        bookmarked.setDate("Friday, November 9, 2018");
        bookmarked.setStart("8:00 AM");
        bookmarked.setEnd("8:30 AM");
        bookmarked.setStartUNIX("1541750400");
        bookmarked.setTimeDisplay("0");
        presentations.update(bookmarked);
        try (StandInServer server = SampleEvent.server()) {
            MyScheduleSearchActivity schedule = Robolectric.buildActivity(MyScheduleSearchActivity.class,
                    new Intent(app, MyScheduleSearchActivity.class)).setup().get(); // as Navigator.openMySchedule
            Intent download = shadowOf(app).getNextStartedService();
            // Opening the screen requested a download of type 26; Robolectric records the started
            // service instead of running it.
            assertEquals(26, download.getIntExtra("downloadTypeExtra", 0));
            // handleIntent runs the service's work synchronously on this thread, so the downloaded
            // meeting is stored before the looper is drained.
            Robolectric.buildIntentService(RetrieveData.class, download).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = schedule.findViewById(R.id.recycler_list);
            list.measure(0, 0);
            // A RecyclerView binds no view holders until it is measured and laid out; without
            // this, findViewHolderForAdapterPosition returns null.
            list.layout(0, 0, 480, 800);
            assertEquals(2, list.getAdapter().getItemCount()); // the bookmarked presentation, then the meeting
            TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
            assertEquals("Poster walk", title.getText().toString());
            schedule.onRefresh(); // a pull within 20 s of the last download starts none
            // A null next service shows that the refresh started no new download.
            assertNull(shadowOf(app).getNextStartedService());

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The row click only records the editor's intent, so MeetingActivity is built from it.
            MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class,
                    shadowOf(schedule).getNextStartedActivity()).setup().get();
            assertEquals("Hall B", meeting.location.getText().toString());
            meeting.meetingTitle.setText("Poster walk with Ada");
            meeting.findViewById(R.id.update).performClick();
            // A successful update closes the editor; the push itself continues elsewhere.
            assertTrue(meeting.isFinishing());

            List<String> sent = server.posted("www.conference-portal.example", "/app/userSchedules/UserSchedulePush2016-01.asp"); // sent in the background by the app
            // Polls up to 100 times with a 100 ms sleep after each empty result, about ten seconds
            // at most, because the post is sent from another thread.
            for (int i = 0; i < 100 && sent.isEmpty(); i++, Thread.sleep(100)) sent = server.posted("www.conference-portal.example", "/app/userSchedules/UserSchedulePush2016-01.asp");
            assertEquals(1, sent.size());
            // The post is form-encoded, so the spaces in the edited title arrive as "+".
            assertTrue(sent.get(0).contains("title=Poster+walk+with+Ada"));
        }
    }

    @Test
    public void newMeetingNeedsDateAndTimes() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        ActivityController<MyScheduleSearchActivity> screen = Robolectric.buildActivity(MyScheduleSearchActivity.class,
                new Intent(app, MyScheduleSearchActivity.class)).setup();
        MyScheduleSearchActivity schedule = screen.get();
        // The add button opens an empty editor; its intent is again only recorded and built by
        // hand below.
        schedule.findViewById(R.id.add_meeting_tv).performClick();
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        assertEquals(meeting.getString(R.string.add_meeting), meeting.title.getText().toString());
        // Only a title is entered; date, start and end stay unset, which the editor must reject.
        meeting.meetingTitle.setText("Lab dinner");
        meeting.findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again (a static flag)
        assertFalse(meeting.isFinishing());
        // A rejected meeting leaves the sync queue empty, so nothing would reach the server later
        // either.
        assertTrue(new SyncManager(app, meeting.getConference()).getPendingSyncData().isEmpty());
        screen.pause().stop().destroy(); // off the EventBus, which outlives the test
    }

    /** A meeting the user removed on the server, so that the downloaded schedule has none, is removed here too. */
    @Test
    public void meetingRemovedOnServerGoes() throws Exception {
        SampleEvent.loggedIn();
        Conference event = Conference.getConference("8136");
        MeetingRepository meetings = new MeetingRepository(EventScribeApplication.getInstance());
        try (StandInServer server = SampleEvent.server()) {
            // The same type-26 download is run directly; the first answer holds one meeting, which
            // is stored.
            com.velnevio.mydefaultpname.attendees.StringUtils.createNetworkCallback(26, event).execute();
            assertEquals(1, meetings.query(new com.velnevio.mydefaultpname.database.QueryParams()).size());
            event.getAccount().setAccountID("1005"); // the server's answer for a schedule without meetings
            com.velnevio.mydefaultpname.attendees.StringUtils.createNetworkCallback(26, event).execute();
        }
        // Checked after the server block closes, so it reads only what the second download left in
        // the database.
        assertTrue(meetings.query(new com.velnevio.mydefaultpname.database.QueryParams()).isEmpty());
    }
}

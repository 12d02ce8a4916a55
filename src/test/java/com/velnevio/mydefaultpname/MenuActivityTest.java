/*
 * Builds MenuActivity for several menuId extras on the logged-in sample event, checks the rows
 * that the config and stored data produce, then taps a row and inspects, or goes on to build, the
 * activity it starts. Some tests seed presentations through PresentationManager or helpers from
 * other test classes, and AsyncTask work runs inline where a list loads through a task.
 * SampleEvent.forget resets shared state after each test.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The presentations menu (menuId 4) lists its rows from the config; a row opens its search screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void presentationsMenuOpensTitleSearch() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's search task in line
        Intent in = new Intent().putExtra("menuId", 4);
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, in).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        assertEquals(6, list.getAdapter().getCount()); // Browse by Day, Courses, Tracks first (the sample config shows them)
        // Rows 3 and 4 come right after the three rows named above.
        assertEquals("Presentation Titles", list.getAdapter().getItem(3));
        assertEquals("Speakers", list.getAdapter().getItem(4));
        // Tapping position 3 starts PresentationSearchActivity with searchOption 0 inside the
        // bundle extra; the default of -1 would expose a missing key.
        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PresentationSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getBundleExtra("bundle").getInt("searchOption", -1));
    }

    /** The people menu (menuId 1) names its rows by the event's labels; the attendees' row (label 16) opens their search. */
    @Test
    public void peopleMenuOpensAttendees() throws Exception {
        SampleEvent.loggedIn();
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 1)).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        // Row 0 is the attendees' row, its text taken from the event's labels.
        assertEquals("Attendees", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The courses menu (menuId 10) lists the courses by name; a course opens its presentations, a session's as one row. */
    @Test
    public void coursesByNameOpenCourse() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.downloaded(1);
        // After the sample download, presentation 101 is loaded, given a new course name and
        // written back with update.
        com.velnevio.mydefaultpname.presentations.PresentationManager store = new com.velnevio.mydefaultpname.presentations.PresentationManager(EventScribeApplication.getInstance(), com.velnevio.mydefaultpname.conference.Conference.getConference("8136"));
        com.velnevio.mydefaultpname.presentations.PresentationData first = store.getPresentation("101").getPresentationData();
        first.setCourseName("Rare Disease"); // Thursday's, before Friday's Family Counselling
        store.update(first);
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 10)).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        // Row 1 is Family Counselling, so the renamed course took row 0.
        assertEquals("Family Counselling", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 0);
        // The course's intent is replayed into PresentationSearchActivity; idling lets its search
        // finish before the titles are read.
        PresentationSearchActivity course = Robolectric.buildActivity(PresentationSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // PresentationSearchActivityTest.titles reads the list's visible titles; exactly one row
        // is expected.
        assertEquals(java.util.Arrays.asList("Counselling"), PresentationSearchActivityTest.titles(course.findViewById(com.velnevio.nagc2018.R.id.list)));
    }

    /** The education menu (menuId 2, the home's Schedule tile): its rows, the first opening the presentations menu. */
    @Test
    public void educationMenuOpensPresentationsMenu() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 2)).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        // The last row carries the config's My Plan label, so the assertion follows the config
        // rather than a fixed string.
        assertEquals(EventScribeApplication.getConfigInfo().getLabelMyPlan(), list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        // The row tapped is the second-to-last, count - 2; its intent reopens MenuActivity with
        // menuId 4.
        list.performItemClick(null, list.getAdapter().getCount() - 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("menuId", -1));
    }

    /** The education menu's My Schedule row opens the schedule with its day footer ("All", then one button per day); a day's button lists that day's bookmarks. */
    @Test
    public void myScheduleRowOpensDayFooter() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Two presentations on different days give the footer two day buttons besides All.
        PresentationSearchOptionsTest.presentationAt("101", "Alpha", "Thursday, March 1, 2018", "1519898400");
        PresentationSearchOptionsTest.presentationAt("102", "Beta", "Friday, March 2, 2018", "1519984800");
        com.velnevio.mydefaultpname.presentations.PresentationManager store = new com.velnevio.mydefaultpname.presentations.PresentationManager(EventScribeApplication.getInstance(), com.velnevio.mydefaultpname.conference.Conference.getConference("8136"));
        for (String id : new String[] {"101", "102"}) {
            com.velnevio.mydefaultpname.presentations.PresentationData data = store.getPresentation(id).getPresentationData();
            // Each is bookmarked and given its own session id, s101 or s102, and a time display
            // value before update, so both appear in the schedule.
            data.setBookmarked("1");
            data.setSessionID("s" + id);
            data.setTimeDisplay("0");
            store.update(data);
        }
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 2)).setup().get();
        ListView list = a.findViewById(com.velnevio.nagc2018.R.id.list);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0); // My Schedule
        com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity schedule = Robolectric.buildActivity(
                com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.RadioGroup days = schedule.findViewById(com.velnevio.nagc2018.R.id.footer_filter_group);
        // All plus one button per day: 1 + 2 = 3 children.
        assertEquals(3, days.getChildCount());
        assertEquals("All", ((android.widget.RadioButton) days.getChildAt(0)).getText().toString());
        androidx.recyclerview.widget.RecyclerView items = schedule.findViewById(com.velnevio.nagc2018.R.id.recycler_list);
        // With All selected, both bookmarks are listed.
        assertEquals(2, items.getAdapter().getItemCount());
        // Checking child 2, the second day's button, and idling leaves one item, the one bookmark
        // on that day.
        days.check(days.getChildAt(2).getId());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, items.getAdapter().getItemCount());
    }
}

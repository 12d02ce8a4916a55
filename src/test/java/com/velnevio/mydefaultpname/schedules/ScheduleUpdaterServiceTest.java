/*
 * Drives ScheduleStore.createOrUpdateAll twice over the same schedule id, then runs the started
 * ScheduleUpdaterService by hand and checks the slide count it writes back to presentation 101.
 * Storing is what starts the service; the test picks the service's intent from those the
 * application was asked to start.
 */
package com.velnevio.mydefaultpname.schedules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A schedule stored again with a new slide stamp starts the updater, which gives the presentation the schedule's new slide count. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleUpdaterServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Every call gives the same ids (101-7, PID 101, SID 7), so a second save updates the stored
     * row; only the slide stamp and the slide count vary.
     */
    private static ScheduleData schedule(String stamp, String slides) {
        ScheduleData schedule = new ScheduleData();
        schedule.setId("101-7");
        schedule.setPID("101");
        schedule.setSID("7");
        schedule.setAppEventID("8136");
        schedule.setAppClientID("56");
        schedule.setPresentationSlidesChangeUnixStamp(stamp);
        schedule.setPscusu("0");
        schedule.setPresentationSlideCount(slides);
        return schedule;
    }

    @Test
    public void changedSlidesUpdateThePresentation() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        ScheduleStore store = new ScheduleStore(EventScribeApplication.getInstance());
        store.createOrUpdateAll(Collections.singletonList(schedule("1000", "1")));
        // The stamp moves from 1000 to 2000 and the count from 1 to 3.
        store.createOrUpdateAll(Collections.singletonList(schedule("2000", "3")));
        // A store may start more than one service, so the loop pulls started intents until one
        // lists 101-7 among its scheduleIds.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getStringArrayListExtra("scheduleIds").contains("101-7")) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // handleIntent runs the service's work at once on this thread, so the count can be checked
        // right after.
        Robolectric.buildIntentService(ScheduleUpdaterService.class, started).handleIntent();
        PresentationManager presentations = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        assertEquals("3", presentations.getPresentation("101").getPresentationData().getSlideCount());
    }

    /** A schedule seen for the first time is no change: the updater gets no ids. */
    @Test
    public void newScheduleIsNoChange() throws Exception {
        SampleEvent.loggedIn();
        // A single save of a schedule that was not stored before.
        new ScheduleStore(EventScribeApplication.getInstance()).createOrUpdateAll(Collections.singletonList(schedule("1000", "1")));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may be started first, so intents are pulled until one is aimed at
        // ScheduleUpdaterService by class name.
        while (!ScheduleUpdaterService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The list is present but empty.
        assertEquals(0, started.getStringArrayListExtra("scheduleIds").size());
    }
}

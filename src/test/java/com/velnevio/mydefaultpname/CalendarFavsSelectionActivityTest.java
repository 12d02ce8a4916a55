/*
 * Sets every account and settings value the assertions depend on, grants calendar read and write,
 * builds CalendarFavsSelectionActivity and taps the alarm button. The stored choice is read back
 * through EventHelper.getSettingsInfo, and the shadow's next started activity and the finishing
 * flag show the hand-off. SampleEvent.forget runs after the test so these values do not leak into
 * other tests.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar step of the start chain: with calendar access granted, the alarm choice is stored and the next step opens. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFavsSelectionActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void alarmChoiceIsStoredAndChainGoesOn() throws Exception {
        SampleEvent.loggedIn();
        // The name, email, poster quality, share option and Wi-Fi values set here are the state
        // under which the last assertion expects BrickWallActivity to be the next screen.
        EventScribeApplication.getAccountDetails().setAccountFirstName("Ada");
        EventScribeApplication.getAccountDetails().setAccountLastName("Byron");
        EventScribeApplication.getAccountDetails().setAccountEmail("ada@example.org");
        EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
        EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
        SampleEvent.settings().setWifiDownloadSet(true);
        // The intent EventHelper.buildStartIntent builds for this step (the sample event suppresses the step).
        Intent start = new Intent(EventScribeApplication.getInstance(), CalendarFavsSelectionActivity.class);
        // Granted on the application shadow before the activity is built, so onCreate already sees
        // both calendar permissions.
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        CalendarFavsSelectionActivity a = Robolectric.buildActivity(CalendarFavsSelectionActivity.class, start).setup().get();
        a.findViewById(R.id.calendar_alarm_btn).performClick();
        SettingsInfo stored = EventHelper.getSettingsInfo(a);
        // The alarm button stores option value 2, and isCalendarOptionSet records that this step
        // was answered.
        assertEquals(2, stored.getCalendarFavsOption());
        assertTrue(stored.isCalendarOptionSet());
        assertEquals("com.velnevio.mydefaultpname.home.BrickWallActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

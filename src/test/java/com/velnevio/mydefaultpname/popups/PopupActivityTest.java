/*
 * Checks two ways a message appears over a screen: a calendar screen's denied permission request
 * starts PopupActivity, and a PopupMessage posted on the default EventBus makes the screen in
 * front start IosToastActivity. Each test builds the popup from the intent the screen started,
 * checks its text, and then checks how it closes.
 */
package com.velnevio.mydefaultpname.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AboutEventActivity;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages over the current screen: a screen's showPopup (PopupActivity, OK closes it) and a posted PopupMessage (IosToastActivity, closes after its time). */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void deniedCalendarAccessShowsPopup() throws Exception {
        SampleEvent.loggedIn();
        // The calendar screen is started straight from an Intent for it, with no extras.
        CalendarFavsSelectionActivity cal = Robolectric.buildActivity(CalendarFavsSelectionActivity.class,
                new Intent(EventScribeApplication.getInstance(), CalendarFavsSelectionActivity.class)).setup().get();
        // The button asks for permissions; the shadow records what was requested, so the test can
        // answer that same request.
        cal.findViewById(R.id.calendar_btn).performClick();
        String[] asked = shadowOf(cal).getLastRequestedPermission().requestedPermissions;
        // Answers request code 0 with two denials; the calendar screen is expected to react by
        // starting the popup.
        cal.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, shadowOf(cal).getNextStartedActivity()).setup().get();
        assertEquals(cal.getString(R.string.calendar_permission_required), ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        // OK finishes the popup, so isFinishing turns true.
        popup.findViewById(R.id.ok_tv).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void postedMessageShowsToast() throws Exception {
        SampleEvent.loggedIn();
        // An empty HTML extra is enough for the screen to open; it only has to be the screen in
        // front when the message is posted.
        AboutEventActivity shown = Robolectric.buildActivity(AboutEventActivity.class,
                new Intent(EventScribeApplication.getInstance(), AboutEventActivity.class).putExtra("about_event_html", "")).setup().get();
        // 2500 is the time, in milliseconds, that the toast is meant to stay up.
        EventBus.getDefault().post(new PopupMessage("Badge earned", 2500L, "#336699", "#FFFFFF"));
        // The post reaches the screen through the main looper, so the looper is idled before
        // looking for the started toast.
        shadowOf(Looper.getMainLooper()).idle();
        IosToastActivity toast = Robolectric.buildActivity(IosToastActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        assertEquals("Badge earned", ((TextView) toast.findViewById(R.id.message_tv)).getText().toString());
        // Advances the paused clock 2600 ms, 100 ms past the 2500 ms given above, so the toast's
        // close timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600));
        assertTrue(toast.isFinishing());
    }
}

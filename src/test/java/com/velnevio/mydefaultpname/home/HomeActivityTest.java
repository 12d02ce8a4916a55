/*
 * Runs the menu-image home (HomeActivity, homeScreenVersion 1) from the start chain. The test
 * drives it with raw touch events at pad coordinates and with clicks on layout buttons, and reads
 * the intent each one starts. The footer home_icons row is built from the config's submenu spots,
 * so its child count follows how many spots are set. Both tests start a logged-in sample event
 * with Wi-Fi download set before building the start intent.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu-image home (homeScreenVersion 1): a touch in the agenda hot spot opens the event info, one in the social pad the social menu; the footer holds the configured spots. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void agendaHotspotAndFooter() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.settings().setWifiDownloadSet(true);
        EventScribeApplication.getAccountDetails().setAccountFirstName("Ada");
        EventScribeApplication.getAccountDetails().setAccountLastName("Byron");
        EventScribeApplication.getAccountDetails().setAccountEmail("ada@example.org");
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // Selects the menu-image home by writing the version into the shared config before any
        // screen is built.
        config.setHomeScreenVersion(1);
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        // The sample config yields two footer spots.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.home_icons)).getChildCount());
        long t = SystemClock.uptimeMillis(); // the host screen is the 480 bucket: agenda is the pad at column 0, row 1 (y 120-240)
        // A single ACTION_UP with no DOWN before it is enough to trigger the hot spot. Here x 50
        // falls in column 0 and y 180 lies inside 120-240.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 180, 0);
        a.findViewById(R.id.lillypads).dispatchTouchEvent(up);
        assertEquals(EventInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the social pad (column 1, row 2): the sample's social menu holds Photos, with no page addresses
        a.findViewById(R.id.lillypads).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 300, 0));
        // 14 is the menuId the social pad passes on for the sample's social menu.
        assertEquals(14, shadowOf(a).getNextStartedActivity().getIntExtra("menuId", -1));
        // The layout's buttons call the screen's click methods (android:onClick), e.g. editMyProfile.
        a.findViewById(R.id.editMyProfile).performClick();
        assertEquals(com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A footer spot with only a type and "external" (no icon field) still gets a button. */
    @Test
    public void twoFieldExternalSpot() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.settings().setWifiDownloadSet(true);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        config.setHomeScreenVersion(1);
        // Spot 3 in the two-field form, with "x" as its type and "external" and no icon field. It
        // adds a third footer button to the sample's two.
        config.setSubmenuSpot3("x,external");
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.home_icons)).getChildCount());
    }
}

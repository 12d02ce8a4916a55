/*
 * Builds TutorialActivity from the intent EventHelper.getStartIntent returns and waits on the real
 * clock until the activity finishes, then checks that it handed over to BrickWallActivity. The
 * event's JSON carries one tutorial widget with an interval of 0.2 and a single image entry.
 * Before that, the account, settings and config are filled in so every setup step of the start
 * chain counts as done.
 */
package com.velnevio.mydefaultpname.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An event with a tutorial: the start chain shows its slide (a bundled drawable); when its timer ends, home opens. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void slideTimesOutToHome() throws Exception {
        SampleEvent.loggedIn();
        // Name, email, poster quality, share option, Wi-Fi download and calendar option are all
        // set, so none of the setup screens that StartIntentTest walks through is due.
        EventScribeApplication.getAccountDetails().setAccountFirstName("Ada");
        EventScribeApplication.getAccountDetails().setAccountLastName("Byron");
        EventScribeApplication.getAccountDetails().setAccountEmail("ada@example.org");
        EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
        EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
        SampleEvent.settings().setWifiDownloadSet(true);
        EventScribeApplication.getSettingsInfo().setCalendarOptionSet(true);
        // The single image entry has chanceMult 1 and names a portrait and a landscape image; its
        // 0.2 interval must run out within the wait loop below.
        EventScribeApplication.getConfigInfo().setEventJson("{\"tutorial\":{\"widgets\":[{\"timeInterval\":0.2,"
                + "\"images\":{\"1\":{\"id\":1,\"chanceMult\":1,\"portImage\":\"PortraitAd_MyPlan.jpg\",\"landImage\":\"LandscapeAd_MyPlan.jpg\"}}}]}}");
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class, start).setup().get();
        CustomRoundedImageView ad = a.findViewById(R.id.ad_iv);
        // A drawable is already present right after setup, before any waiting, so the slide is
        // loaded when the activity is created.
        assertNotNull(ad.getDrawable());
        // The timer runs on real time, so the test sleeps between looper idles; the loop stops as
        // soon as the activity finishes, and 100 rounds of 50 ms cap the wait at about 5 s.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        // The activity the tutorial starts as it finishes must be BrickWallActivity.
        assertEquals(BrickWallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric test of the news badge and list. News is downloaded by running RetrieveData with
 * download type 9 for event 8136 while StandInServer is open. The home screen is then set to
 * home-screen version 1 with news in submenu spot 3. The test checks the badge, the list opened
 * from it, the dialog shown for an item, and the badge after a resume.
 */
package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The news downloaded from the stand-in (type 9): the menu-image home's news spot counts the unread items and opens the list, newest first; an item shows its text; once the list was opened the badge is gone. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void badgeAndList() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventScribeApplication app = EventScribeApplication.getInstance();
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildIntentService(RetrieveData.class, new Intent(app, RetrieveData.class)
                    .putExtra("eventId", "8136").putExtra("downloadTypeExtra", 9)).create().handleIntent();
        }
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // These changes are made before HomeActivity is built, which is when the home screen reads
        // them.
        config.setHomeScreenVersion(1);
        config.setSubmenuSpot3("screen,news");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        TextView badge = home.get().findViewById(R.id.badge_count);
        // Both downloaded items are unread, so the badge reads 2.
        assertEquals("2", badge.getText().toString());
        ((View) badge.getParent()).performClick();
        NewsSearchActivity news = Robolectric.buildActivity(NewsSearchActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ListView list = news.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Keynote moved to Hall B", ((NewsData) list.getAdapter().getItem(0)).getTitle());
        // A row click shows the item's text in a dialog; trim drops the whitespace around the
        // message before comparing.
        list.performItemClick(null, 0, 0);
        assertEquals("The opening keynote is in Hall B.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        // Pausing and resuming makes the home screen update its badge; once the list was opened
        // there is nothing unread, so the badge is hidden.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.badge_count).getVisibility());
    }
}

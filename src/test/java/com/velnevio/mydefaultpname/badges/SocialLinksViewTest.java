/*
 * Checks the presenter details screen's grid of social link icons. The test seeds a presentation
 * and a presenter. It then edits the stored PresenterData row directly through the ORMLite DAO to
 * add a website and a Twitter link before any screen reads it. The screen is opened as the app
 * opens it: through Navigator from a plain caller activity, with the started intent replayed into
 * PresenterDetailsActivity. The first grid row must be full, with the website icon first and the
 * Twitter icon second.
 */
package com.velnevio.mydefaultpname.badges;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.nagc2018.R;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A speaker's social links show as icons, a row of the grid's columns filled up with blanks; an icon opens its link. */
@RunWith(RobolectricTestRunner.class)
public class SocialLinksViewTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void speakerLinksOpenFromTheirIcons() throws Exception {
        SampleEvent.loggedIn();
        // Makes AsyncTask work run inline on the calling thread. Any background load the details
        // screen starts has then finished before the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        SampleEvent.presenter("101", "7", "Ada Lovelace");
        Dao<PresenterData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(PresenterData.class);
        PresenterData p = dao.queryForId("7");
        p.web = "https://www.example.org/ada";
        p.twitter = "https://twitter.example/ada";
        p.bio = ""; // the details screen reads the bio as HTML
        // The update must reach the database before the details screen is built, or the screen
        // would show the seeded presenter without links.
        dao.update(p);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPresenterDetails(caller, "7");
        // The intent is taken from the caller's shadow, so the screen receives exactly the extras
        // Navigator puts on it.
        PresenterDetailsActivity screen = Robolectric.buildActivity(PresenterDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TableLayout grid = screen.findViewById(R.id.presenter_social_grid);
        TableRow icons = (TableRow) grid.getChildAt(0);
        // The expected count comes from the column resource, not from the number of links. With
        // two links, the rest of the row has to be blank cells.
        assertEquals(screen.getResources().getInteger(R.integer.presenter_social_badge_cols), icons.getChildCount());
        assertEquals(screen.getString(R.string.website_link), icons.getChildAt(0).getContentDescription());
        // Child 1 is the Twitter icon, which means the website link comes before the Twitter link
        // in the grid.
        icons.getChildAt(1).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.example/ada", link.getDataString());
    }
}

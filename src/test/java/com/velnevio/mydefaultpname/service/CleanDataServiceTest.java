/*
 * Opens the content manager list and clicks its first row, then the first item of the dialog that
 * follows. It runs the CleanDataService the screen asked for and checks the event's stored account
 * and app record.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The content manager's "delete full account" wipes the event's account and logs its app out. */
@RunWith(RobolectricTestRunner.class)
public class CleanDataServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void deletesAccount() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's search task in line
        EventScribeApplication app = EventScribeApplication.getInstance();
        SearchContentAppsActivity screen = Robolectric.buildActivity(SearchContentAppsActivity.class, new Intent(app, SearchContentAppsActivity.class)).setup().get();
        ((ListView) screen.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Item 0 of the dialog the row opened; its only visible effect is a service start, which
        // is caught next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent clean = shadowOf(screen).getNextStartedService();
        // The service is created and its intent handled on this thread, so the data is gone before
        // the queries run.
        Robolectric.buildIntentService(CleanDataService.class, clean).create().handleIntent();
        QueryParams event = new QueryParams();
        // Accounts are looked up by appEventID while the app record below uses eventID, both 8136.
        event.put("appEventID", "8136");
        assertTrue(new AccountDao(app).query(event).isEmpty());
        QueryParams apps = new QueryParams();
        apps.put("eventID", "8136");
        // The app entry is still stored but is marked logged out.
        assertFalse(new AppInfoDao(app).findFirst(apps).isLoggedIn());
    }
}

/*
 * Drives the start's flow from the download choice to the sharing choice and checks what "share"
 * does. The event is marked as having app users, and the cached account gets a name, an email and
 * a poster quality choice. Then the download screen's normal button is pressed, the screen it
 * starts is built and its share button is clicked. The stored row is read back through AccountDao,
 * not the cache, so the test sees what was actually written.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing choice, the start's step for an event with app users (after the download choice): "share" stores the flag on the account row and goes on to the sharing profile. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void shareStoresFlag() throws Exception {
        SampleEvent.loggedIn();
        // With hasAppUsers "1", the download choice is expected to lead to ShareInfoActivity,
        // whose intent the test builds next.
        EventScribeApplication.getConfigInfo().setHasAppUsers("1");
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setAccountFirstName("Ada");
        account.setAccountLastName("Byron");
        account.setAccountEmail("ada@example.org");
        account.setPosterQualitySet(true);
        WifiRequiredActivity wifi = Robolectric.buildActivity(WifiRequiredActivity.class,
                new Intent(EventScribeApplication.getInstance(), WifiRequiredActivity.class)).setup().get();
        wifi.normalBtnPressed(null);
        ShareInfoActivity a = Robolectric.buildActivity(ShareInfoActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.share_btn).performClick();
        AccountDetails stored = new AccountDao(a).findFirst(new QueryParams());
        // Share stores the flag "1" and also marks the option as set.
        assertEquals("1", stored.getAccountShareFlag());
        assertTrue(stored.isAccountShareOptionSet());
        assertEquals("com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

/*
 * Drives the start chain for a logged-in sample event whose config requires signed terms. It
 * checks that EventHelper picks GdprActivity as the first screen, then taps accept and checks both
 * the stored account flag and the screen started next. The @After hook resets the sample event
 * after each test.
 */
package com.velnevio.mydefaultpname.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An event that requires its terms signed: the start chain opens the consent screen; accepting stores the consent. */
@RunWith(RobolectricTestRunner.class)
public class GdprActivityTest {

    @After
    public void forget() throws Exception {
        // Undoes the sample event's set-up so that state written by one test does not carry into
        // the next.
        SampleEvent.forget();
    }

    @Test
    public void acceptStoresConsent() throws Exception {
        SampleEvent.loggedIn();
        // The flag is held as a string, and "1" is the value that sends the start intent to the
        // consent screen, as the next assertion checks.
        EventScribeApplication.getConfigInfo().setRequiresTermsConditionsSigned("1");
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        assertEquals(GdprActivity.class.getName(), start.getComponent().getClassName());
        GdprActivity a = Robolectric.buildActivity(GdprActivity.class, start).setup().get();
        a.findViewById(R.id.gdpr_accept).performClick();
        // Reads the account back through a fresh AccountDao with empty QueryParams, so the check
        // is on what was persisted, not on an in-memory object.
        assertTrue(new AccountDao(a).findFirst(new QueryParams()).isPrivacySigned());
        assertEquals("com.velnevio.mydefaultpname.account.BasicProfileActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

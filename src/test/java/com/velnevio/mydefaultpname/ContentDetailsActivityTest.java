/*
 * Builds ContentDetailsActivity for contentID 1 with the sample account logged in, presses the
 * content button and checks the result on the stored account and on the activity stack;
 * SampleEvent.forget clears the shared state afterwards.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms screen (contentID 1, a step of the start): accepting stores the signature on the account and goes on to the next start step. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailsActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void acceptingTermsSignsAccount() throws Exception {
        SampleEvent.loggedIn();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class).putExtra("contentID", 1);
        ContentDetailsActivity screen = Robolectric.buildActivity(ContentDetailsActivity.class, started).setup().get();
        screen.findViewById(R.id.content_btn).performClick();
        // Called before reading the account, so the assertion sees the details fetched again after
        // the cache is dropped, not an object held from before the click.
        EventScribeApplication.clearCachedInfo();
        assertTrue(EventScribeApplication.getAccountDetails().isPrivacySigned());
        // Only that some next activity was started is checked, not which step it is.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}

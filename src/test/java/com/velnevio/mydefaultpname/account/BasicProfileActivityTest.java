/*
 * Tests the basic profile step. The first test asks EventHelper for the start intent of the
 * logged-in sample account with sample settings and checks that it targets BasicProfileActivity.
 * It then opens that screen, fills the three fields and saves: the row holds the values,
 * WifiRequiredActivity starts next and the step finishes. The second test types a malformed e-mail
 * and checks that the save leaves the row and the screen as they were.
 */
package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An account without name and e-mail: the start chain opens the registration step, which stores them on the account row. */
@RunWith(RobolectricTestRunner.class)
public class BasicProfileActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void savesNameAndEmail() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.settings();
        // The start intent depends on both the account and the settings, which is why settings()
        // is seeded before it is built.
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        assertEquals(BasicProfileActivity.class.getName(), start.getComponent().getClassName());
        BasicProfileActivity a = Robolectric.buildActivity(BasicProfileActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.firstNameET)).setText("Ada");
        ((EditText) a.findViewById(R.id.lastNameET)).setText("Byron");
        ((EditText) a.findViewById(R.id.emailET)).setText("ada@example.org");
        a.findViewById(R.id.basic_profile_save).performClick();
        // The first row of the account table is the one the step updated.
        AccountDetails stored = new AccountDao(a).findFirst(new QueryParams());
        assertEquals("Byron", stored.getAccountLastName());
        assertEquals("ada@example.org", stored.getAccountEmail());
        // The next screen is compared by its class name string rather than by a class reference.
        assertEquals("com.velnevio.mydefaultpname.WifiRequiredActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** A malformed e-mail is refused on the field; the account row keeps no name and the step stays. */
    @Test
    public void badEmailIsRefused() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.settings();
        BasicProfileActivity a = Robolectric.buildActivity(BasicProfileActivity.class,
                new Intent(EventScribeApplication.getInstance(), BasicProfileActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.firstNameET)).setText("Ada");
        ((EditText) a.findViewById(R.id.lastNameET)).setText("Byron");
        ((EditText) a.findViewById(R.id.emailET)).setText("ada-at-example");
        a.findViewById(R.id.basic_profile_save).performClick();
        // The refusal appears as the field's error, with the text of basic_profile_invalid_email.
        assertEquals(a.getString(R.string.basic_profile_invalid_email), ((EditText) a.findViewById(R.id.emailET)).getError().toString());
        // A row is found, but its last name is still null, so nothing was saved.
        assertEquals(null, new AccountDao(a).findFirst(new QueryParams()).getAccountLastName());
        // No next screen was started, so the step stays current.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}

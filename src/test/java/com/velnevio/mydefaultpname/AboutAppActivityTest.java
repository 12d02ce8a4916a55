/*
 * A Robolectric test that walks from AboutEventActivity to AboutAppActivity and checks the support
 * e-mail address. Each activity that gets started is read back from the shadow's next started
 * intent.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.menu.items.AboutClickListeners;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About button opens AboutAppActivity; its action-bar menu (MenuFactory's AboutMenu) writes to support. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @After
    public void forget() throws Exception {
        // Clears the signed-in sample event so that its state does not leak into other tests.
        SampleEvent.forget();
    }

    @Test
    public void aboutButtonAndSupportMail() throws Exception {
        SampleEvent.loggedIn();
        // An empty about_event_html extra is given to set up the screen.
        AboutEventActivity home = Robolectric.buildActivity(AboutEventActivity.class,
                new Intent(EventScribeApplication.getInstance(), AboutEventActivity.class).putExtra("about_event_html", "")).setup().get();
        AboutClickListeners.listener.onClick(new View(home));
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(a).clickMenuItem(R.id.email);
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, and its
        // first recipient must equal to_support_email.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.to_support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}

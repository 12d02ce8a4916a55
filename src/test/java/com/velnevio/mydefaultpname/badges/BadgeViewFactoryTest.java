/*
 * Checks that badge JSON stored on a presentation becomes clickable icons on that presentation's
 * screen. The test seeds a logged-in sample event and a presentation through SampleEvent. It then
 * writes badge JSON onto the presentation's data and saves it through PresentationManager. Finally
 * it builds PresentationDisplayActivity with the "presentationID" extra, so the screen loads the
 * saved data. The @After hook clears the sample state, so each test starts from nothing.
 */
package com.velnevio.mydefaultpname.badges;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A presentation's badges (its feed's badge JSON) show as icons in their order on its page; a badge with a link opens it. */
@RunWith(RobolectricTestRunner.class)
public class BadgeViewFactoryTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void presentationShowsItsBadges() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
        Presentation p = store.getPresentation("101");
        // The badges are given out of order, with order 2 first. Child 0 turning out to be the
        // linked badge therefore shows that the screen sorts by BadgeOrder, not by position in the
        // array. Only badge 1 has a BadgeURL.
        p.getPresentationData().setBadges("{\"badges\":[{\"BadgeID\":\"2\",\"BadgeOrder\":2,\"BadgeIconURL\":\"cme.png\",\"BadgeAction\":\"CME credits\"},"
                + "{\"BadgeID\":\"1\",\"BadgeOrder\":1,\"BadgeIconURL\":\"award.png\",\"BadgeURL\":\"www.example.org/award\"}]}");
        // The save has to happen before the activity is built, because the screen reads the
        // presentation from the store when it is set up.
        store.save(p.getPresentationData());
        PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class,
                new Intent(EventScribeApplication.getInstance(), PresentationDisplayActivity.class).putExtra("presentationID", "101")).setup().get();
        LinearLayout badges = screen.findViewById(R.id.badge_holder_ll);
        assertEquals(2, badges.getChildCount());
        // The click listener starts the view intent from the activity, so the intent is read back
        // from the activity's shadow.
        badges.getChildAt(0).performClick(); // order 1: the linked badge
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.org/award", link.getDataString());
    }
}

/*
 * Checks the path from a booth's staff list to the booth speaker screen. The exhibitor feed is
 * loaded through the type 5 network callback. The exhibitor hub is then started directly on booth
 * 301 with the "boothId" extra, the same way the QR handler opens it. The first staff row's click
 * intent is replayed into BoothSpeakerDisplayActivity. That screen must show the booth's company
 * and the speaker's bio from the feed.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A staff row of the exhibitor details opens the booth's staff screen, which shows the booth's speaker from the exhibitor feed. */
@RunWith(RobolectricTestRunner.class)
public class BoothSpeakerDisplayActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void showsBoothSpeaker() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            // The server is only up inside this block, so everything after it reads the stored
            // feed data.
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        // The hub on booth 301, as BoothQrCodeHandler opens it.
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExhibitorMapActivity.class).putExtra("boothId", "301")).setup().get();
        // staffLayout holds one inflated row per booth speaker, and each row has its name in
        // list_content.
        ViewGroup staffRows = hub.findViewById(R.id.staffLayout);
        // The staff row shows the speaker as last name, comma, first name.
        assertEquals("Chen, Bo", ((TextView) staffRows.getChildAt(0).findViewById(R.id.list_content)).getText().toString());
        // A click on the staff row starts the speaker screen. Its intent is then taken from the
        // hub's shadow.
        staffRows.getChildAt(0).performClick();
        BoothSpeakerDisplayActivity staff = Robolectric.buildActivity(BoothSpeakerDisplayActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The speaker screen carries the booth's company name as well as the speaker's own data.
        assertEquals("Acme Labs", ((TextView) staff.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Bo has sold lab kits since 2010.", ((TextView) staff.findViewById(R.id.bio_tv)).getText().toString());
    }
}

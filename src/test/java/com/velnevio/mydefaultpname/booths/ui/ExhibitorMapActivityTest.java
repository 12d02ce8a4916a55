package com.velnevio.mydefaultpname.booths.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothQrCodeHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned booth code opens the exhibitor hub on that booth's details. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorMapActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void scannedBoothOpensDetails() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        new BoothQrCodeHandler().handle(scanner, "https://www.conference-portal.example/booth?id=302", Conference.getConference("8136"));
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bio Tools", ((TextView) hub.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Analysis software.", ((TextView) hub.findViewById(R.id.company_scrollable_data)).getText().toString());
    }
}

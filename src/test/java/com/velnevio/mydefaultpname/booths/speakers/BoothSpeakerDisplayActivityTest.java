package com.velnevio.mydefaultpname.booths.speakers;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.ActivityIntents;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A booth's staff screen (as the exhibitor details open it) shows the booth's speaker from the exhibitor feed. */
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
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        QueryParams params = new QueryParams();
        params.put("boothID", "301");
        Bundle data = new Bundle(); // what ExhibitorDisplayFragment.onStaffClicked sends
        data.putSerializable("booth", new BoothDataManager(RuntimeEnvironment.getApplication()).findFirst(params));
        BoothSpeakerDisplayActivity staff = Robolectric.buildActivity(BoothSpeakerDisplayActivity.class,
                ActivityIntents.createIntent(RuntimeEnvironment.getApplication(), ActivityType.EXHIBITOR_STAFF, data)).setup().get();
        assertEquals("Acme Labs", ((TextView) staff.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Bo has sold lab kits since 2010.", ((TextView) staff.findViewById(R.id.bio_tv)).getText().toString());
    }
}

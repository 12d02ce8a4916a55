package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exhibitor download fills the booths; the exhibitor list shows them by name and a row opens the booth. */
@RunWith(RobolectricTestRunner.class)
public class BoothSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void downloadListAndOpenBooth() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildService(BoothDownloaderService.class).create().get()
                    .onHandleIntent(new Intent().putExtra("eventId", "8136"));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openBoothSearch(home, true, 0, null);
        BoothSearchActivity search = Robolectric.buildActivity(BoothSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Acme Labs", ((BoothData) list.getAdapter().getItem(0)).getCompanyName());
        list.performItemClick(null, 1, 0);
        BoothDisplayActivity booth = Robolectric.buildActivity(BoothDisplayActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Bio Tools", booth.companyName.getText().toString());
        assertEquals("Analysis software.", booth.companyScrollableData.getText().toString());
    }
}

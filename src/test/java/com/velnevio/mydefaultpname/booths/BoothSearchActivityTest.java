/*
 * Covers the booth search screens fed by the exhibitor download. Each test first loads the booths
 * from the StandInServer. One test uses BoothDownloaderService directly, the other the network
 * callback StringUtils builds for type 5. Screens are then opened through Navigator from a plain
 * activity, and each started intent is replayed into the next activity along the path a user
 * takes. The rows helper flattens a list adapter into display strings, so section headers and
 * booth rows can be compared as one list.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The exhibitor download fills the booths; the exhibitor list shows them by booth number, a row opens the booth (which shares it), the third tab lists the sponsors by level. */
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
        // The arguments match the expo menu's exhibitor map row, which lists booths by booth
        // number.
        Navigator.openBoothSearch(home, true, 1, null); // the expo menu's exhibitor map row: by booth number
        BoothSearchActivity search = Robolectric.buildActivity(BoothSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.list);
        // The sample feed has two booths. Acme Labs comes first by booth number.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Acme Labs", ((BoothData) list.getAdapter().getItem(0)).getCompanyName());
        // Clicks by position alone. Position 1 is the second booth, Bio Tools.
        list.performItemClick(null, 1, 0);
        BoothDisplayActivity booth = Robolectric.buildActivity(BoothDisplayActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Bio Tools", booth.companyName.getText().toString());
        assertEquals("Analysis software.", booth.companyScrollableData.getText().toString());
        assertTrue(shadowOf(booth).clickMenuItem(R.id.share));
        // The share menu starts an activity carrying a Shareable. Its data ID is that of the booth
        // shown, 302.
        assertEquals("302", ((Shareable) shadowOf(booth).getNextStartedActivity().getSerializableExtra("shareable")).getDataId());
        // The third tab refills the same ListView, so the list found earlier is reused.
        search.thirdTab.performClick(); // the sponsors by level
        // "Gold" is a sponsor-level header rather than a BoothData, so rows renders it with
        // String.valueOf. Acme Labs is the only sponsor.
        assertEquals(Arrays.asList("Gold", "Acme Labs"), rows(list));
    }

    /** The expo hall's exhibitors menu (MenuActivity menuId 6) lists the booths' categories; one opens the booth search on that category's booths. */
    @Test
    public void categoryMenuOpensItsBooths() throws Exception {
        SampleEvent.loggedIn();
        // AsyncTask work runs inline, so the download callback's task finishes inside execute()
        // while the server is still open.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (StandInServer server = SampleEvent.server()) {
            // The callback built for type 5 fetches the exhibitor feed for event 8136 and stores
            // it.
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Menu id 6 is the expo hall's exhibitors menu, as the test's comment above states.
        Navigator.openMenuWithMap(home, 6, null);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView categories = menu.findViewById(R.id.list);
        // The categories are the booths' keywords, listed in alphabetical order.
        assertEquals(Arrays.asList("Kits", "Sequencing", "Software"), rows(categories));
        // Looking up the index of "Software" avoids hard-coding where that category sits in the
        // list.
        categories.performItemClick(null, rows(categories).indexOf("Software"), 0);
        BoothSearchActivity search = Robolectric.buildActivity(BoothSearchActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView booths = search.findViewById(R.id.list);
        assertEquals(Arrays.asList("Bio Tools"), rows(booths));
    }

    /**
     * Maps each adapter item to its company name when it is a BoothData, and to String.valueOf
     * otherwise, for example for a section header.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            rows.add(o instanceof BoothData ? ((BoothData) o).getCompanyName() : String.valueOf(o));
            // Each row view is built and then discarded, so an error in row binding fails the test
            // even though only the items are compared.
            list.getAdapter().getView(i, null, list); // drawn as the list draws it
        }
        return rows;
    }
}

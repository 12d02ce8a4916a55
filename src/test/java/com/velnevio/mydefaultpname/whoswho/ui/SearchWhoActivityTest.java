/*
 * Runs the Who's Who download through StringUtils.createNetworkCallback against the server from
 * SampleEvent.server. It then checks SearchWhoActivity's list, search box and organisation filter,
 * the WhoDetailsActivity page and its buttons, and WhoDataSource after a repeated download.
 * AsyncTasks run inline where set, and the main looper is idled after each change so list contents
 * are final before they are counted. Stored flags are read from the WhoData DAO rather than from
 * the views, so the test checks what was saved.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataSource;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Who's who, downloaded (type 27): people list, organisation filter, a person's page with bookmark and add-contact; a new download keeps the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class SearchWhoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listFilterAndPage() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (StandInServer server = SampleEvent.server()) {
            // The result of execute is asserted, so a failed download fails the test before the
            // list is looked at.
            assertTrue(StringUtils.createNetworkCallback(27, Conference.getConference("8136")).execute()); // the Who's Who download (WhoXmlLoader)
        }
        Dao<WhoData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(WhoData.class);
        // Only id, event id and last name are set, and that is enough for the row to be listed;
        // together with the feed's two people it makes three rows.
        WhoData abbott = new WhoData(); // stored after the feed's Hale and Ray
        abbott.setWhoID("W9");
        abbott.setAppEventID("8136");
        abbott.setWhoLN("Abbott");
        dao.create(abbott);
        // A plain activity acts as the caller, so the intent Navigator.openWhoSearch starts can be
        // read back and used to build the search screen exactly as it was started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openWhoSearch(caller);
        SearchWhoActivity search = Robolectric.buildActivity(SearchWhoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Abbott", ((WhoData) list.getAdapter().getItem(0)).getWhoLN()); // by last name, as the letter headers
        EditText box = search.findViewById(R.id.search_box);
        // A search that matches no one empties the list, and clearing the box brings all three
        // rows back.
        box.setText("zzz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());

        // Clicking the view tagged "8" turns the list into four rows: two letter headers, each
        // followed by one organisation.
        search.getWindow().getDecorView().findViewWithTag("8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount()); // L, Local Staff, P, Programme Board
        // Position 1 is the first organisation under its header; choosing it leaves one person,
        // and clicking that person starts the details page with the person's id.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("W2", open.getStringExtra("whoId"));

        // The page is built from the captured intent, so it gets the same whoId extra.
        WhoDetailsActivity page = Robolectric.buildActivity(WhoDetailsActivity.class, open).setup().get();
        assertEquals("Finn Hale", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("Runs the venue.", ((TextView) page.findViewById(R.id.bio)).getText().toString().trim());
        ViewGroup buttons = page.findViewById(R.id.secondary_menu_icons);
        // The first two icons of the secondary menu set the bookmark and the added-to-contacts
        // flag; both are then checked on the row read back from the DAO.
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(1).performClick();
        WhoData stored = dao.queryForId("W2");
        assertEquals("1", stored.getBookmarked());
        assertTrue(stored.getAddedToContacts());
    }

    /** A new download keeps the bookmark set on the device; without the config's Who's Who nothing is due. */
    @Test
    public void downloadKeepsBookmarkAndNeedsWhosWho() throws Exception {
        SampleEvent.loggedIn();
        Conference event = Conference.getConference("8136");
        WhoDataSource source = new WhoDataSource(EventScribeApplication.getInstance(), event);
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(27, event).execute();
            // The bookmark is set between two downloads, so the second download must keep it
            // rather than overwrite it.
            source.loadWho("W1").toggleBookmark();
            StringUtils.createNetworkCallback(27, event).execute();
        }
        assertEquals("1", source.loadWho("W1").toWhoData().getBookmarked());
        // There are still two people after two downloads, so the second download does not add
        // copies of existing rows.
        assertEquals(2, source.query(new QueryParams()).size());
        // With the config's Who's Who switched off, the same callback no longer reports a download
        // as required.
        event.getConfig().setHasWhosWho("0");
        assertFalse(StringUtils.createNetworkCallback(27, event).isRequired());
    }
}

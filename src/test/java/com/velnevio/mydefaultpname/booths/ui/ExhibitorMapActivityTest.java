/*
 * Tests ExhibitorMapActivity, the exhibitor hub that hosts list, category, display and hub
 * fragments found by FragmentType tags. Most tests first load the exhibitor feed from the
 * StandInServer through the type 5 network callback. They then start the hub through Navigator,
 * through the QR handler, or with an explicit intent carrying "boothId" or "showMapExtra". Much of
 * the hub's work is posted or runs elsewhere, so tests idle the main looper. Several also poll up
 * to 100 times, 100 ms apart (about ten seconds), instead of asserting once. The sync tests read
 * the SyncManager queue and the server's recorded posts to see what was sent.
 */
package com.velnevio.mydefaultpname.booths.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothQrCodeHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.service.ConferenceSyncService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A scanned booth code opens the exhibitor hub on that booth's details (shared from the menu; its view and impression reported); the list's bookmark and visited toggles save and are sent (marked synced); the booth map page gets the booths and its bridge opens one; the hub shows the expo text and schedule; the Categories button lists the booths' categories, one opens its exhibitors. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorMapActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void scannedBoothOpensDetails() throws Exception {
        SampleEvent.loggedIn();
        // The server stays open for the whole test because the sync at the end posts its reports
        // to it.
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
            Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
            // Id 302 names a booth of the event, so the handler starts the hub on that booth
            // instead of a view intent.
            new BoothQrCodeHandler().handle(scanner, "https://www.conference-portal.example/booth?id=302", Conference.getConference("8136"));
            ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
            // Runs the posted fragment work that shows the booth's details before the fields are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Bio Tools", ((TextView) hub.findViewById(R.id.company_name)).getText().toString());
            assertEquals("Analysis software.", ((TextView) hub.findViewById(R.id.company_scrollable_data)).getText().toString());
            assertTrue(shadowOf(hub).clickMenuItem(R.id.share)); // the booth shown is shared
            assertEquals("302", ((Shareable) shadowOf(hub).getNextStartedActivity().getSerializableExtra("shareable")).getDataId());
            // The queued impression goes with the next sync (as AppEventTask runs it) to the usage reports, as the view report does.
            new ConferenceSyncService(hub).syncConference("8136");
            // An empty pending queue means both entries were sent and marked as done.
            assertTrue(new SyncManager(hub, Conference.getConference("8136")).getPendingSyncData().isEmpty());
            String reports = server.posted("www.conference-portal.example", "/app/analytics/report.asp").toString();
            // The posted text is the assertion message, so a failure prints what was actually
            // reported.
            assertTrue(reports, reports.contains("dataType=ExhibitorImpressionsData") && reports.contains("dataType=ExhibitorViewsData"));
        }
    }

    /** The exhibitor download's notes (the account's, by booth) show on the booth's details, opened from the hub's list. */
    @Test
    public void detailsShowDownloadedNotes() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened as the home screen's expo hall opens it, so the hub starts on its own list.
        Navigator.openExhibitorMap(home);
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The booth list is the ListView with android.R.id.list inside the EXHIBITOR_LIST
        // fragment's view.
        ListView list = hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName()).getView().findViewById(android.R.id.list);
        int first = 0;
        while (!(list.getAdapter().getItem(first) instanceof BoothData)) first++; // past the section header
        // A real row view is passed so the click handler gets the view it would get from the
        // screen.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme Labs", ((TextView) hub.findViewById(R.id.company_name)).getText().toString());
        // The note is the account's note for booth 301 from the download, shown on the details
        // screen.
        assertEquals("Ask about the sequencing kit discount.", ((TextView) hub.findViewById(R.id.ex_notes_tv)).getText().toString());
    }

    @Test
    public void listTogglesSaveAndQueueSync() throws Exception {
        SampleEvent.loggedIn();
        // Not in try-with-resources, because the toggles' sync finishes only after the test has
        // polled. The server is closed explicitly once the queue drains.
        StandInServer server = SampleEvent.server();
        StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        // Started without extras, so the hub shows its own list fragment.
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName()).getView().findViewById(android.R.id.list);
        int first = 0;
        while (!(list.getAdapter().getItem(first) instanceof BoothData)) first++; // past the section header
        // The row is built by the adapter, so its toggles carry the same click listeners as on
        // screen.
        View row = list.getAdapter().getView(first, null, list);
        row.findViewById(R.id.bookmarked).performClick();
        row.findViewById(R.id.visited).performClick();
        // A fresh BoothDataManager reads the store, which proves the flags were saved and not only
        // shown.
        BoothData booth = new BoothDataManager(hub).findById("301");
        assertEquals("1", booth.getBookmarked());
        assertEquals("1", booth.getVisited());
        SyncManager queue = new SyncManager(hub, Conference.getConference("8136"));
        // Polls up to 100 times, 100 ms apart, for the pending queue to empty, idling the main
        // looper so posted sync steps can run.
        for (int i = 0; i < 100 && !queue.getPendingSyncData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        server.close();
        // Takes the entries marked as synced, ordered by id, so they come back in the order they
        // were queued: bookmark, then visit.
        QueryParams synced = new QueryParams();
        synced.put("synced", "1");
        synced.orderBy("id");
        List<String> sent = new ArrayList<>();
        for (SyncData data : queue.query(synced)) {
            sent.add(data.getDataType() + " " + data.getDataId());
        }
        assertEquals(Arrays.asList("BoothBookmarkData 301", "BoothVisitedData 301"), sent);
        // One tap, one post (the toggle queues the flag; the event's sync sends it).
        List<String> bookmarks = server.posted("www.conference-portal.example", "/app/exhibitors/BoothBookmark2016-01.asp");
        List<String> visits = server.posted("www.conference-portal.example", "/app/exhibitors/BoothVisited2016-01.asp");
        // Exactly one post per endpoint shows that each tap produced one send.
        assertEquals(1, bookmarks.size());
        assertEquals(1, visits.size());
        // The posted bodies carry the flags as set, 1 for both.
        assertTrue(bookmarks.get(0).contains("isBookmarked=1"));
        assertTrue(visits.get(0).contains("isVisited=1"));
    }

    @Test
    public void boothMapPageAndBridge() throws Exception {
        SampleEvent.loggedIn();
        WebView map;
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
            // What the expo map tile (action 33, TileActionHandler2) starts.
            ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ExhibitorMapActivity.class).putExtra("showMapExtra", true)).setup().get();
            map = hub.findViewById(R.id.map);
            // Polls until the map WebView has loaded the bundled exhibitor_map.html asset, because
            // the load does not happen during setup itself.
            for (int i = 0; i < 100 && !"file:///android_asset/exhibitor_map.html".equals(shadowOf(map).getLastLoadedUrl()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("file:///android_asset/exhibitor_map.html", shadowOf(map).getLastLoadedUrl());
            // Robolectric's WebView runs no page, so the finished-load callback is called by hand.
            // That triggers the step that sends the booths' coordinates.
            shadowOf(map).getWebViewClient().onPageFinished(map, "file:///android_asset/exhibitor_map.html");
            assertEquals("javascript:setCoords()", shadowOf(map).getLastLoadedUrl()); // the booths' boxes were sent
            ((MapScriptBridge) shadowOf(map).getJavascriptInterface("ExhibitorMapFunction")).boothSelected("301");
            // Lets the hub's posted switch to the booth's details run before the name is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Acme Labs", ((TextView) hub.findViewById(R.id.company_name)).getText().toString());
        }
    }

    @Test
    public void hubShowsExpoTextAndSchedule() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openExhibitorMap(home); // the home screen's expo hall
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View hubView = hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_HUB.getName()).getView();
        // The expo text is passed to the hub_info WebView through loadDataWithBaseURL. Matching
        // with contains means any markup around it does not matter.
        assertTrue(shadowOf((WebView) hubView.findViewById(R.id.hub_info)).getLastLoadDataWithBaseURL().data.contains("<p>The expo hall, booths 1-40.</p>"));
        assertEquals("Open 9:00-17:00", ((TextView) hubView.findViewById(R.id.hub_hours)).getText().toString());
        // The first child of hub_schedule is the first day's row, holding day, start and end text
        // views.
        ViewGroup day = (ViewGroup) ((ViewGroup) hubView.findViewById(R.id.hub_schedule)).getChildAt(0);
        // The day, start and end texts are joined with spaces to check one day's row in a single
        // assertion.
        assertEquals("Monday 9:00 AM 5:00 PM", ((TextView) day.findViewById(R.id.day)).getText() + " "
                + ((TextView) day.findViewById(R.id.start)).getText() + " " + ((TextView) day.findViewById(R.id.end)).getText());
    }

    @Test
    public void categoriesListTheirExhibitors() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
            ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class).setup().get();
            ViewGroup menu = hub.findViewById(R.id.secondary_menu_icons);
            ArrayList<View> found = new ArrayList<>();
            // The search matches the visible label, which sits inside the button, so the click
            // goes to its parent.
            menu.findViewsWithText(found, "Categories", View.FIND_VIEWS_WITH_TEXT);
            ((View) found.get(0).getParent()).performClick(); // the expo hub menu's button, action 58
            // The categories show in the EXHIBITOR_LIST fragment, so the helper waits there until
            // "Kits" appears.
            ListView list = listOf(hub, FragmentType.EXHIBITOR_LIST.getName(), "Kits");
            // The one-letter entries are section headers that group the keywords by their initial.
            assertEquals(Arrays.asList("K", "Kits", "S", "Sequencing", "Software"), rows(list)); // sections and the booths' keywords
            list.performItemClick(null, rows(list).indexOf("Software"), 0);
            // A category's exhibitors open in the CATEGORY_LIST fragment, again headed by an
            // initial.
            assertEquals(Arrays.asList("B", "Bio Tools"), rows(listOf(hub, FragmentType.CATEGORY_LIST.getName(), "Bio Tools")));
            // Back hides the category's exhibitors and shows the categories list again.
            hub.onBackPressed(); // back to the categories
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(hub.getSupportFragmentManager().findFragmentByTag(FragmentType.CATEGORY_LIST.getName()).isHidden());
            assertFalse(hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName()).isHidden());
        }
    }

    /** The exhibitor list's search keeps the booths whose name or description holds the text. */
    @Test
    public void listSearchMatchesDescriptions() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class).setup().get();
        ListView list = listOf(hub, FragmentType.EXHIBITOR_LIST.getName(), "Acme Labs");
        ((EditText) hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName()).getView().findViewById(R.id.search_box)).setText("analysis");
        // Polls until the filter has removed Acme Labs, whose name and description lack the text.
        for (int i = 0; i < 100 && rows(list).contains("Acme Labs"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("B", "Bio Tools"), rows(list));
    }

    /** The details' menu (the config's boothJson) bookmarks the booth shown: saved and queued for the server. */
    @Test
    public void detailsMenuBookmarksBooth() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExhibitorMapActivity.class).putExtra("boothId", "302")).setup().get();
        // The Bookmark button lives in the EXHIBITOR_DISPLAY fragment's own secondary menu, not
        // the hub's.
        ViewGroup menu = hub.getSupportFragmentManager().findFragmentByTag(FragmentType.EXHIBITOR_DISPLAY.getName()).getView().findViewById(R.id.secondary_menu_icons);
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, "Bookmark", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // The store now holds the bookmark flag for booth 302.
        assertEquals("1", new BoothDataManager(hub).findById("302").getBookmarked());
        QueryParams queued = new QueryParams();
        queued.put("dataType", "BoothBookmarkData");
        // Queries the sync queue by data type. The first BoothBookmarkData entry must be for booth
        // 302.
        assertEquals("302", new SyncManager(hub, Conference.getConference("8136")).query(queued).get(0).getDataId());
    }

    /** The hub is recreated (as on rotation) and shows the hub again. */
    @Test
    public void recreatedHubShowsHub() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
        }
        ActivityController<ExhibitorMapActivity> controller = Robolectric.buildActivity(ExhibitorMapActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // would.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The hub frame being visible means the recreated activity shows the hub again instead of
        // an empty frame.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.exhibitor_hub_frame).getVisibility());
    }

    /** The list of the fragment with the tag, once its rows hold the text. */
    private static ListView listOf(ExhibitorMapActivity hub, String tag, String text) throws Exception {
        // Up to 100 tries, 100 ms apart. A missing fragment, view or adapter is tolerated while
        // the hub is still setting up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = hub.getSupportFragmentManager().findFragmentByTag(tag);
            ListView list = f == null || f.getView() == null ? null : f.getView().findViewById(android.R.id.list);
            // Matches against the joined text of all rows, so the text only has to appear
            // somewhere in some row.
            if (list != null && list.getAdapter() != null && rows(list).toString().contains(text)) return list;
            Thread.sleep(100);
        }
        // Fails after about ten seconds, naming the text and the fragment tag that never showed
        // it.
        throw new AssertionError("no " + text + " in " + tag);
    }

    /**
     * Unlike the search test's helper, this one does not build row views. It only maps items to
     * names, and headers to their string form.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            rows.add(o instanceof BoothData ? ((BoothData) o).getCompanyName() : String.valueOf(o));
        }
        return rows;
    }
}

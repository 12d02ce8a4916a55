package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home grid downloaded from the event's homeScreenUrl: tiles are laid out; a tile's tap opens its area through the action handlers. */
@RunWith(RobolectricTestRunner.class)
public class BrickWallActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Depth-first search that returns the first view, in child order, whose TextView text matches.
     * contentEquals compares the CharSequence directly, so styled text matches by its characters.
     * It returns null when nothing matches, and callers assert against that.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void scheduleTileOpensEducationMenu() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.settings().setWifiDownloadSet(true);
        EventScribeApplication.getAccountDetails().setAccountFirstName("Ada");
        EventScribeApplication.getAccountDetails().setAccountLastName("Byron");
        EventScribeApplication.getAccountDetails().setAccountEmail("ada@example.org");
        try (StandInServer server = SampleEvent.server()) {
            // The server closes again before the screen is built, so the screen works only from
            // the stored grid.
            StringUtils.createNetworkCallback(23, Conference.getConference("8136")).execute();
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent start = EventHelper.getStartIntent(EventScribeApplication.getInstance(),
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo());
        BrickWallActivity a = Robolectric.buildActivity(BrickWallActivity.class, start).setup().get();
        // Finds the caption "Schedule" anywhere in the window. The loop below then climbs to the
        // first ancestor that has a click listener, which is the tile itself.
        View tile = withText(a.getWindow().getDecorView(), "Schedule");
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 means a missing menuId fails the check rather than passing as 0.
        assertEquals(2, next.getIntExtra("menuId", -1));
    }

    @Test
    public void everyTileKindIsLaidOut() throws Exception {
        SampleEvent.loggedIn();
        Conference event = Conference.getConference("8136");
        // Points the event at a grid that holds every tile kind before the type 23 download runs,
        // so that download stores this grid.
        event.getConfig().setHomeScreenUrl("https://www.conference-portal.example/upload/app/8136/home/allTiles.json");
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(23, event).execute();
            // Type 14 stores the messages, so the message tile has content; its header is checked
            // below.
            StringUtils.createNetworkCallback(14, event).execute(); // the messages the message tile lists
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BrickWallActivity a = Robolectric.buildActivity(BrickWallActivity.class,
                new Intent(EventScribeApplication.getInstance(), BrickWallActivity.class)).setup().get();
        android.widget.TableLayout table = a.findViewById(com.velnevio.nagc2018.R.id.brickwall);
        int tiles = 0;
        // Each TableLayout child is a row, so summing the rows' child counts gives the number of
        // tile cells.
        for (int r = 0; r < table.getChildCount(); r++) tiles += ((ViewGroup) table.getChildAt(r)).getChildCount();
        assertEquals(13, tiles); // eleven kinds, one unsupported, one more caption
        assertNotNull(((android.widget.ImageView) a.findViewById(com.velnevio.nagc2018.R.id.qrImageId)).getDrawable());
        assertNotNull(a.findViewById(com.velnevio.nagc2018.R.id.countDownHolder));
        assertEquals("Messages", ((TextView) a.findViewById(com.velnevio.nagc2018.R.id.homeScreenMessageHeaderId)).getText().toString());
        assertNotNull(withText(table, "Welcome to the conference"));
        assertNotNull(withText(table, "Sub"));
        assertNotNull(withText(table, "Grab bag"));
        // The caption with action 65 shows its HTML in a dialog (Navigator.showHtmlDialog, style 1).
        View popup = withText(table, "Wi-Fi");
        while (!popup.hasOnClickListeners()) popup = (View) popup.getParent();
        popup.performClick();
        // Idling the main looper runs the posted fragment transaction, so findFragmentByTag can
        // see the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("WEBVIEWDIALOG");
        assertEquals("Wi-Fi", ((TextView) dialog.requireView().findViewById(com.velnevio.nagc2018.R.id.webviewDialogTitle)).getText().toString());
    }

    @Test
    public void secondaryMenuLinkAndActionButtonsOpenTheirScreens() throws Exception {
        SampleEvent.loggedIn();
        // A menus object with a background colour and four buttons. One has a webLink, one has
        // only an action code, and two carry action codes that the menu maps to its own items.
        EventScribeApplication.getConfigInfo().setMenusJson("{\"bgRGBA\":\"#FF202020\",\"buttons\":[{\"action\":1,\"heading\":\"Venue\",\"webLink\":\"https://www.conference-portal.example/upload/app/8136/venue.html\"},{\"action\":48,\"heading\":\"Favorites\"},{\"action\":60,\"heading\":\"Expo\"},{\"action\":76,\"heading\":\"Tasks\"}]}");
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(23, Conference.getConference("8136")).execute();
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BrickWallActivity a = Robolectric.buildActivity(BrickWallActivity.class,
                new Intent(EventScribeApplication.getInstance(), BrickWallActivity.class)).setup().get();
        View button = withText(a.findViewById(com.velnevio.nagc2018.R.id.secondary_menu_icons), "Venue");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.WebviewActivity.class.getName(), next.getComponent().getClassName());
        // The link opens with an efp query parameter appended, and only the address before it is
        // compared.
        assertTrue(next.getStringExtra("webviewUrl").startsWith("https://www.conference-portal.example/upload/app/8136/venue.html?efp="));
        // A button with an action code only: the home hands the code to the tiles' action handler (48: favourite app users).
        button = withText(a.findViewById(com.velnevio.nagc2018.R.id.secondary_menu_icons), "Favorites");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("favorites", false));
        // The menu's own items: Expo (60, ExpoHallMenuItem) opens the exhibitor hub, Tasks (76, NewTasksMenuItem) the task list.
        assertEquals(com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity.class.getName(), tapMenuButton(a, "Expo").getComponent().getClassName());
        assertEquals(com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class.getName(), tapMenuButton(a, "Tasks").getComponent().getClassName());
    }

    /**
     * Finds a secondary-menu button by its heading, clicks its clickable ancestor and returns the
     * intent that click started.
     */
    static Intent tapMenuButton(BrickWallActivity a, String heading) {
        View button = withText(a.findViewById(com.velnevio.nagc2018.R.id.secondary_menu_icons), heading);
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The action bar's Menu lays the navigation panel (NavigationFragment, the event's menu) over the home; its buttons act as the home's. */
    @Test
    public void navigationMenuShowsTheEventMenu() throws Exception {
        SampleEvent.loggedIn();
        // Here the menus JSON is a bare array of buttons, not the object form used in the previous
        // test, and it still yields a Tasks button.
        EventScribeApplication.getConfigInfo().setMenusJson("[{\"action\":76,\"heading\":\"Tasks\"}]");
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(23, Conference.getConference("8136")).execute();
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BrickWallActivity a = Robolectric.buildActivity(BrickWallActivity.class,
                new Intent(EventScribeApplication.getInstance(), BrickWallActivity.class)).setup().get();
        // Calls the options handler directly with the nav_menu item from the shadow's options
        // menu, as a tap on the action bar item would.
        a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(com.velnevio.nagc2018.R.id.nav_menu));
        // The panel fragment is added only once the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View panel = a.getSupportFragmentManager().findFragmentByTag("navigationFragment").requireView();
        // The fragment's view has to be attached under navContainerId, the panel's place over the
        // home.
        assertEquals(a.findViewById(com.velnevio.nagc2018.R.id.navContainerId), panel.getParent());
        View button = withText(panel, "Tasks");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        assertEquals(com.velnevio.mydefaultpname.tasks.TaskSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** No grid stored yet: the home asks RetrieveData for the grid (type 23) and lays it out when it arrives. */
    @Test
    public void missingGridIsFetchedThenShown() throws Exception {
        SampleEvent.loggedIn();
        // A grid that background work of the set-up fetched while its server was up would hide the missing-grid path.
        new com.velnevio.mydefaultpname.home.HomeScreenGridDao(EventScribeApplication.getInstance())
                .delete(new com.velnevio.mydefaultpname.database.QueryParams());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BrickWallActivity a = Robolectric.buildActivity(BrickWallActivity.class,
                new Intent(EventScribeApplication.getInstance(), BrickWallActivity.class)).setup().get();
        // With no grid stored, building the screen starts RetrieveData. Its intent is taken from
        // the application's shadow and must carry download type 23.
        Intent retrieve = shadowOf(EventScribeApplication.getInstance()).getNextStartedService();
        assertEquals(23, retrieve.getIntExtra("downloadTypeExtra", -1));
        View table = a.findViewById(com.velnevio.nagc2018.R.id.brickwall);
        try (StandInServer server = SampleEvent.server()) {
            // Unlike handleIntent, startCommand goes through onStartCommand, so the grid arrives
            // later; the loop below waits for it.
            Robolectric.buildService(com.velnevio.mydefaultpname.service.RetrieveData.class, retrieve).create().startCommand(0, 1);
            // Waits up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper
            // so the arriving grid can be laid out.
            for (int i = 0; i < 200 && withText(table, "Schedule") == null; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        assertNotNull(withText(table, "Schedule"));
    }
}

/*
 * Robolectric tests that load the event's app users by running RetrieveData's intent handler, then
 * drive the search list, its filter, the details card and two tiles by clicking views and reading
 * back the intents each screen starts. Each test logs in through SampleEvent and makes paused
 * AsyncTasks run inline, so downloads and list loads finish before the asserts. The main looper is
 * idled after each click that posts work. Bookmarks and messages are checked in the database and
 * in the server's recorded posts, not only on screen.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** App users downloaded from the stand-in (type 3): the list and its organisation filter; a person's card (custom field, ribbon) whose bookmark, e-mail and message buttons work; My Card; the favourites tile. */
@RunWith(RobolectricTestRunner.class)
public class AppUserSearchActivityTest {

    /**
     * Runs after every test, so the next test starts from its own loggedIn() call rather than from
     * rows and flags this one left behind.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** The event's app users (download type 3) as the event-info walk downloads them: RetrieveData from the stand-in's feed. */
    private static void download() throws Exception {
        // The server is open only while the intent is handled, and try-with-resources closes it
        // even if the handler throws; handleIntent runs the handler directly, so the rows are
        // stored by the time download returns.
        try (StandInServer server = SampleEvent.server()) {
            // RetrieveData reads eventId and downloadTypeExtra from the intent; these tests always
            // ask for event 8136 with type 3.
            Robolectric.buildIntentService(RetrieveData.class, new Intent(EventScribeApplication.getInstance(), RetrieveData.class)
                    .putExtra("eventId", "8136").putExtra("downloadTypeExtra", 3)).create().handleIntent();
        }
    }

    @Test
    public void myCardAndFavouritesTiles() throws Exception {
        SampleEvent.loggedIn();
        // AsyncTask work now runs on the calling thread, so list loads started by setup() complete
        // before getCount is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        download();
        // A bare activity acts as the launcher: the tile handler's startActivity is recorded on
        // its shadow and read back with getNextStartedActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TileActionHandler2 tiles = new TileActionHandler2(Conference.getConference("8136"));
        tiles.performAction(caller, 32); // My Card: the account's own app-user row
        // The card is built from the exact intent the tile produced, so its extras are the ones
        // under test.
        AppUserDetailsActivity card = Robolectric.buildActivity(AppUserDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("Ada Byron", ((TextView) card.findViewById(R.id.name_txt)).getText().toString());
        ((ViewGroup) card.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick(); // bookmark
        download(); // the next download keeps the bookmark made here
        // Action 48 opens AppUserSearchActivity. With the bookmark kept through the second
        // download, its list holds only account 1001's row, so a download that reset the flag
        // fails the count of 1.
        tiles.performAction(caller, 48);
        AppUserSearchActivity search = Robolectric.buildActivity(AppUserSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The list is filled by posted work, and idling runs it before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1001", ((AppUser) list.getAdapter().getItem(0)).getAccountID());
    }

    @Test
    public void listFilterAndCard() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        download();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAppUserSearch(caller);
        AppUserSearchActivity search = Robolectric.buildActivity(AppUserSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        // Two rows are shown before any filter is picked.
        assertEquals(2, list.getAdapter().getCount());

        // The view tagged "8" switches the list to its organisation filter. The count of 4
        // includes the letter headers as rows.
        search.getWindow().getDecorView().findViewWithTag("8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount()); // A, Analytical Engines, H, Harbor Labs
        // Position 3 is the second organisation; picking it narrows the list to that
        // organisation's one person.
        list.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // The row's intent must carry appUserId 2002, which is how the card knows which user to
        // load.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("2002", open.getStringExtra("appUserId"));

        AppUserDetailsActivity card = Robolectric.buildActivity(AppUserDetailsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Grace Hopper", ((TextView) card.findViewById(R.id.name_txt)).getText().toString());
        ViewGroup custom = card.findViewById(R.id.custom_fields_ll);
        // Child 1 of custom_fields_ll holds the custom field's value, and child 0 is not checked.
        assertEquals("Compiler Lab", ((TextView) custom.getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.ribbon_layout)).getChildCount());

        ViewGroup buttons = card.findViewById(R.id.secondary_menu_icons);
        // The server is open around the bookmark click so its post is recorded, and backgroundDone
        // waits for both the click's send and the sync before posted() is read.
        try (StandInServer server = SampleEvent.server()) {
            buttons.getChildAt(0).performClick(); // bookmark
            SampleEvent.backgroundDone(); // the bookmark's own send and the event's sync
            List<String> fav = server.posted("www.conference-portal.example", "/app/planner/FavPush2016-02.asp");
            // Exactly one FavPush post is expected, even though the click's own send and the event
            // sync both ran.
            assertEquals(1, fav.size());
            assertTrue(fav.get(0), fav.get(0).contains("appUserID=2002") && fav.get(0).contains("isScheduled=1"));
        }
        // A fresh AppUserDao reads the stored row, so the flag must be in the database, not just
        // on the button.
        assertEquals("1", new AppUserDao(card).findById("2002").getBookmarked());

        buttons.getChildAt(1).performClick(); // add contact
        assertEquals("1", new AppUserDao(card).findById("2002").getAddedToContacts());

        buttons.getChildAt(2).performClick(); // e-mail
        // The e-mail button's intent is wrapped in a chooser, so only the action is asserted.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(card).getNextStartedActivity().getAction());

        // The share flag is set to "1" just before the message button is clicked.
        EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
        buttons.getChildAt(3).performClick(); // message
        // The dialog's custom view is the EditText for the message, and the positive button sends
        // it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("See you at lunch");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is stored as sync data under "MessageData" rather than posted directly. Its
        // post data holds the recipient id 2002 and the text between @@@ separators.
        List<SyncData> sent = new SyncManager(card, card.getConference()).getSyncData("MessageData", "No Message Created");
        assertTrue(sent.get(0).getPostData().contains("@@@2002@@@Message From ") && sent.get(0).getPostData().contains("@@@See you at lunch@@@"));
    }
}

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
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** App users: the list and its organisation filter; a person's card (custom field, ribbon) whose bookmark, e-mail and message buttons work. */
@RunWith(RobolectricTestRunner.class)
public class AppUserSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    private static void user(String id, String first, String last, String org) {
        AppUser u = new AppUser();
        u.setAccountID(id);
        u.setAppEventID("8136");
        u.setShareStatus("1");
        u.setFirstName(first);
        u.setLastName(last);
        u.setOrganization(org);
        u.setEmail(first.toLowerCase() + "@example.org");
        u.setCustom1("Genome Lab");
        u.setRibbonIDs("1");
        u.setFacebook("");
        u.setTwitter("");
        u.setBlog("");
        u.setWebsite("");
        u.setLinkedIn("");
        new AppUserDao(EventScribeApplication.getInstance()).save(u);
    }

    @Test
    public void favouritesTileListsBookmarkedOnly() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        user("2004", "Dora", "Lind", "Harbor Labs");
        user("2005", "Emil", "Ott", "Harbor Labs");
        AppUserDao users = new AppUserDao(EventScribeApplication.getInstance());
        AppUser favourite = users.findById("2005");
        favourite.setBookmarked("1");
        users.save(favourite);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new TileActionHandler2(Conference.getConference("8136")).performAction(caller, 48);
        AppUserSearchActivity search = Robolectric.buildActivity(AppUserSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2005", ((AppUser) list.getAdapter().getItem(0)).getAccountID());
    }

    @Test
    public void listFilterAndCard() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        user("2002", "Bea", "Stone", "Harbor Labs");
        user("2003", "Carl", "Ames", "Alpine Systems");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAppUserSearch(caller);
        AppUserSearchActivity search = Robolectric.buildActivity(AppUserSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        search.getWindow().getDecorView().findViewWithTag("8").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount()); // A, Alpine Systems, H, Harbor Labs
        list.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("2002", open.getStringExtra("appUserId"));

        AppUserDetailsActivity card = Robolectric.buildActivity(AppUserDetailsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bea Stone", ((TextView) card.findViewById(R.id.name_txt)).getText().toString());
        ViewGroup custom = card.findViewById(R.id.custom_fields_ll);
        assertEquals("Genome Lab", ((TextView) custom.getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.ribbon_layout)).getChildCount());

        ViewGroup buttons = card.findViewById(R.id.secondary_menu_icons);
        buttons.getChildAt(0).performClick(); // bookmark
        assertEquals("1", new AppUserDao(card).findById("2002").getBookmarked());
        List<SyncData> fav = new SyncManager(card, card.getConference()).getSyncData("AppUser", "2002");
        assertTrue(fav.get(0).getPostData().endsWith("@@@1"));

        buttons.getChildAt(1).performClick(); // add contact
        assertEquals("1", new AppUserDao(card).findById("2002").getAddedToContacts());

        buttons.getChildAt(2).performClick(); // e-mail
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(card).getNextStartedActivity().getAction());

        EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
        buttons.getChildAt(3).performClick(); // message
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("See you at lunch");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<SyncData> sent = new SyncManager(card, card.getConference()).getSyncData("MessageData", "No Message Created");
        assertTrue(sent.get(0).getPostData().contains("@@@2002@@@Message From ") && sent.get(0).getPostData().contains("@@@See you at lunch@@@"));
    }
}

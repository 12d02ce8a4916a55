package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.service.ConferenceSyncService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** (The two tests share the database.) A message is bookmarked and answered (the reply is sent to the server and its queued item marked synced); a new message to an app user is stored and queued, and sent by the next sync when the server was down. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailsActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void bookmarksAndRepliesToMessage() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setAccountShareFlag("1"); // the user shares their profile: replies allowed
        new AccountDao(app).update(account);
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(14, Conference.getConference("8136")).execute(); // the messages' download: M2 from app user 2002
        }

        // Details are looked up by the "messageId" extra, here the downloaded message from user
        // 2002.
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent(app, MessageDetailsActivity.class).putExtra("messageId", "M2")).setup().get();
        details.findViewById(R.id.bookmark_iv).performClick();
        // The bookmark is written to the store on click, so it can be read back at once without
        // leaving the screen.
        assertEquals("1", details.messageStore.findById("M2").getBookmarked());

        try (StandInServer server = SampleEvent.server()) {
            details.findViewById(R.id.reply).performClick();
            // The reply is sent only once the confirmation dialog's positive button is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            QueryParams synced = new QueryParams();
            synced.put("dataType", "MessageData");
            synced.put("synced", "1");
            SyncManager queue = new SyncManager(app, details.getConference());
            // Each round drains the main looper so results handed back from the sending thread are
            // delivered; it gives up after about ten seconds.
            for (int i = 0; i < 100 && queue.query(synced).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            List<SyncData> sent = queue.query(synced);
            assertEquals(1, sent.size());
            // The queued payload is the reply's fields joined by "@@@", with 2002, the original
            // sender, as recipient, which is also the ToAccountID in the post.
            assertTrue(sent.get(0).getPostData().startsWith("1001@@@8136@@@56@@@2002@@@"));
            assertTrue(server.posted("www.conference-portal.example", "/app/messages/MessagePush2016-01.asp").get(0).contains("ToAccountID=2002"));
        }
    }

    @Test
    public void sendsNewMessageToAppUser() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        // The recipient travels to SendMessageActivity as the "appUser" extra; its names become
        // part of the stored message's title.
        AppUser to = new AppUser();
        to.setAccountID("2002");
        to.setFirstName("Grace");
        to.setLastName("Hopper");
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent(app, SendMessageActivity.class).putExtra("appUser", to)).setup().get();
        send.messageInput.setText("Coffee at ten?");
        send.findViewById(R.id.sendMessage).performClick();
        QueryParams sent = new QueryParams();
        // The stored message is found by the title built from the recipient's first and last
        // names.
        sent.put("title", "Message To Grace Hopper");
        assertEquals("Coffee at ten?", new MessageStore(app).query(sent).get(0).getMsg());
        boolean queued = false;
        for (SyncData item : new SyncManager(app, send.getConference()).getPendingSyncData()) {
            // The flag is or-ed over every pending item, so any one matching payload is enough,
            // whatever else is queued.
            queued |= item.getPostData().contains("@@@2002@@@From ") && item.getPostData().contains("@@@Coffee at ten?@@@");
        }
        assertTrue(queued);
        // The server was down: the message stays queued, and the next sync sends it.
        try (StandInServer server = SampleEvent.server()) {
            new ConferenceSyncService(app).syncConference("8136");
            // An empty pending list after the sync shows the queued message was sent and removed
            // from the pending items.
            assertTrue(new SyncManager(app, send.getConference()).getPendingSyncData().isEmpty());
            String posted = server.posted("www.conference-portal.example", "/app/messages/MessagePush2016-01.asp").get(0);
            // This body is percent-encoded, so the space becomes %20 and the question mark %3F,
            // unlike the "+" in a form-encoded post.
            assertTrue(posted, posted.contains("Message=Coffee%20at%20ten%3F"));
        }
    }

    /** The open details screen handed another message shows that one, also once it resumes. */
    @Test
    public void newIntentShowsItsMessage() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(14, Conference.getConference("8136")).execute();
        }
        ActivityController<MessageDetailsActivity> screen = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent(app, MessageDetailsActivity.class).putExtra("messageId", "M2")).setup();
        // The new intent arrives while paused, and the screen must still show its message after
        // resume, not the one it was created with.
        screen.pause().newIntent(new Intent(app, MessageDetailsActivity.class).putExtra("messageId", "M1")).resume();
        assertEquals("Welcome to the conference", ((TextView) screen.get().findViewById(R.id.title_txt)).getText().toString());
    }
}

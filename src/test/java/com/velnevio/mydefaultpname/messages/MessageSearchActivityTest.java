package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Stored messages list newest first; a row opens the message, which shows it and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    private static void store(MessageStore store, String guid, String title, String sent) {
        MessageData m = new MessageData();
        m.setGuid(guid);
        m.setTitle(title);
        m.setMsg(title + " text");
        m.setSentUnixTimeStamp(sent);
        m.setAppEventID("8136");
        m.setAppClientID("56");
        store.save(m);
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsAndOpensMessage() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's search task in line
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).create().get();
        store(search.messageStore, "g1", "Welcome", "1530000000");
        store(search.messageStore, "g2", "Lunch moved", "1530003600");
        search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lunch moved", ((MessageData) list.getAdapter().getItem(0)).getTitle());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("g2", open.getStringExtra("messageId"));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        assertEquals("Lunch moved", ((TextView) details.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("Lunch moved text", ((TextView) details.findViewById(R.id.message)).getText().toString());
        assertEquals("1", details.messageStore.findById("g2").getViewed());
    }

    @Test
    public void unreadFilterAndSearchText() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        store(search.messageStore, "g1", "Welcome", "1530000000");
        store(search.messageStore, "g2", "Lunch moved", "1530003600");
        MessageData read = search.messageStore.findById("g1");
        read.setViewed("1");
        search.messageStore.update(read);
        ListView list = search.findViewById(R.id.list);
        search.getWindow().getDecorView().findViewWithTag(search.getString(R.string.unread)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Lunch moved", ((MessageData) list.getAdapter().getItem(0)).getTitle());
        search.getWindow().getDecorView().findViewWithTag(search.getString(R.string.all)).performClick();
        ((android.widget.EditText) search.findViewById(R.id.search_box)).setText("welc");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Welcome", ((MessageData) list.getAdapter().getItem(0)).getTitle());
    }
}

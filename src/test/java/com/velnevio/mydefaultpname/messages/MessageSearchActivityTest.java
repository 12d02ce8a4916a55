/*
 * Robolectric tests of the message list. The download helper runs the RetrieveData intent that the
 * list's refresh queued while StandInServer is open, then idles the main looper so the results
 * reach the list. The first test checks the downloaded order, and that opening a row shows the
 * message and marks it read. The second marks one message read by hand and checks the unread
 * filter and the search box. After each test the default EventBus instance is cleared by
 * reflection.
 */
package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The list's refresh downloads the messages (type 14) from the stand-in: newest first; a row opens the message, which shows it and marks it read (kept through the next download). */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    /** The download the list's refresh starts (RetrieveData, type 14), run from the stand-in's feed. */
    private static void download(Intent refresh) throws Exception {
        // The server is open only while handleIntent runs the download on the test thread; the
        // idle after it delivers the download's posts to the main thread.
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildIntentService(RetrieveData.class, refresh).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
        // Setting the static defaultInstance field to null makes the next EventBus.getDefault()
        // build a new bus with no subscribers.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // a former test's list, still subscribed, would take the download's status 14 (and cancel it)
    }

    @Test
    public void listsAndOpensMessage() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's search task in line
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.list);
        // Before any refresh the store is empty, so the list starts with no rows.
        assertEquals(0, list.getAdapter().getCount());
        search.onRefresh(); // the list's swipe
        download(shadowOf(search.getApplication()).getNextStartedService());
        // The download brings two messages, and row 0 holds the newer one.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Message From Grace Hopper", ((MessageData) list.getAdapter().getItem(0)).getTitle());

        // Clicking row 0 records an intent that carries the message ID under "messageId", and the
        // details screen is built from that intent.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("M2", open.getStringExtra("messageId"));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        assertEquals("Message From Grace Hopper", ((TextView) details.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("Coffee after the keynote?", ((TextView) details.findViewById(R.id.message)).getText().toString());
        // Only the start of the sent date is checked: the word "Sent", the weekday and the month.
        assertTrue(((TextView) details.findViewById(R.id.date_txt)).getText().toString().startsWith("Sent Wednesday, Nov"));
        // Building the details screen has already marked M2 viewed in the store.
        assertEquals("1", details.messageStore.findById("M2").getViewed());
        search.onRefresh(); // a read message stays read after the next download
        download(shadowOf(search.getApplication()).getNextStartedService());
        assertEquals("1", details.messageStore.findById("M2").getViewed());
    }

    @Test
    public void unreadFilterAndSearchText() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        search.onRefresh();
        download(shadowOf(search.getApplication()).getNextStartedService());
        // M1 is marked viewed by hand, leaving M2 as the only unread message.
        MessageData read = search.messageStore.findById("M1");
        read.setViewed("1");
        search.messageStore.update(read);
        ListView list = search.findViewById(R.id.list);
        // The filter buttons are found by their tag, which is their own label string.
        search.getWindow().getDecorView().findViewWithTag(search.getString(R.string.unread)).performClick();
        // The filter's result reaches the list through posted work, so the looper is idled before
        // counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Message From Grace Hopper", ((MessageData) list.getAdapter().getItem(0)).getTitle());
        // Going back to All first means the text search applies to both messages, and "welc"
        // leaves only one.
        search.getWindow().getDecorView().findViewWithTag(search.getString(R.string.all)).performClick();
        ((android.widget.EditText) search.findViewById(R.id.search_box)).setText("welc");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Welcome to the conference", ((MessageData) list.getAdapter().getItem(0)).getTitle());
    }
}

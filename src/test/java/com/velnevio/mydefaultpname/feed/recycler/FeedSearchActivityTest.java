/*
 * Opens the General channel's feed and taps the new-post button. It fills in the text on the
 * FeedNewFeedActivity started for a result, then posts. The post screen's result is handed back to
 * the feed while the server runs. The feed must then list one item. The sync queue must hold one
 * FeedData item marked synced, whose post data ends in the URL-encoded text the server also
 * received. The queue is polled with main-looper idles because the send happens only after the
 * result is delivered.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;
import com.velnevio.mydefaultpname.database.QueryParams;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A post written on the new-post screen shows in the channel's feed and is sent to the server (its queued item marked synced). */
@RunWith(RobolectricTestRunner.class)
public class FeedSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void newPostIsListedAndQueued() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        FeedSearchActivity feed = Robolectric.buildActivity(FeedSearchActivity.class,
                new Intent(app, FeedSearchActivity.class).putExtra("channelExtra", "General")).setup().get(); // as WidgetActionHandler
        feed.findViewById(R.id.feed_new_post).performClick();
        // The new-post screen is started for a result, so it is read from the for-result queue.
        // Its intent is kept so it can be passed back to receiveResult.
        Intent open = shadowOf(feed).getNextStartedActivityForResult().intent;
        FeedNewFeedActivity post = Robolectric.buildActivity(FeedNewFeedActivity.class, open).setup().get();
        ((android.widget.EditText) post.findViewById(R.id.feed_text)).setText("Great keynote!");
        post.findViewById(R.id.feed_post).performClick();
        // Posting must finish the screen; its result code and result intent are read from it
        // below.
        assertTrue(post.isFinishing());
        try (StandInServer server = SampleEvent.server()) {
            // Delivers the post screen's result to the feed by hand, as the system would after
            // that screen finishes. This happens only once the server is up, so the send that
            // follows can reach it.
            shadowOf(feed).receiveResult(open, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());

            RecyclerView list = feed.findViewById(R.id.feed_list);
            assertEquals(1, list.getAdapter().getItemCount());
            QueryParams synced = new QueryParams();
            synced.put("dataType", "FeedData");
            synced.put("synced", "1");
            SyncManager queue = new SyncManager(app, feed.getConference());
            // Polls up to 100 rounds of 100 ms for a FeedData row with synced set to 1, idling the
            // main looper each round so work posted to it can run.
            for (int i = 0; i < 100 && queue.query(synced).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            List<SyncData> sent = queue.query(synced);
            assertEquals(1, sent.size());
            // The space in the text is encoded as %20, not '+'. The body the server got also
            // carries eventID=8136 and source=android after the text.
            assertTrue(sent.get(0).getPostData().endsWith("&feedText=Great%20keynote!"));
            assertTrue(server.posted("www.conference-portal.example", "/app/feed/FeedPush2016-01.asp").get(0).endsWith("&feedText=Great%20keynote!&eventID=8136&source=android"));
        }
    }
}

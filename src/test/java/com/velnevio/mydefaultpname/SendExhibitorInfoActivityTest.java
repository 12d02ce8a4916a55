/*
 * Walks the exhibitor send-info path end to end. A network callback runs against the
 * StandInServer, the booth screen's menu opens the form, and a message is typed and sent. The
 * server stays open for the whole test because the send runs off the main thread. The test polls
 * the sync queue until the request's row is marked synced, then checks both the queued post data
 * and the body the server received.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.conference.Conference;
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

/** An exhibitor's "send my info" form (opened from BoothDisplayActivity's menu with the booth's companyID): Send queues the request and sends it to the server (marked synced). */
@RunWith(RobolectricTestRunner.class)
public class SendExhibitorInfoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void sendQueuesRequest() throws Exception {
        SampleEvent.loggedIn();
        try (StandInServer server = SampleEvent.server()) {
            StringUtils.createNetworkCallback(5, Conference.getConference("8136")).execute();
            // A booth as tasks.BoothClickListener opens it; its menu's "send my info" opens the form.
            Intent in = new Intent(EventScribeApplication.getInstance(), BoothDisplayActivity.class)
                    .putExtra("boothData", new BoothDataManager(EventScribeApplication.getInstance()).findById("302"));
            BoothDisplayActivity booth = Robolectric.buildActivity(BoothDisplayActivity.class, in).setup().get();
            // The send-info item must be visible on the booth menu, and clicking it must report
            // true before its started intent is used.
            assertTrue(shadowOf(booth).getOptionsMenu().findItem(R.id.sendInfo).isVisible());
            assertTrue(shadowOf(booth).clickMenuItem(R.id.sendInfo));
            SendExhibitorInfoActivity a = Robolectric.buildActivity(SendExhibitorInfoActivity.class, shadowOf(booth).getNextStartedActivity()).setup().get();
            ((EditText) a.findViewById(R.id.et_body)).setText("Hello there");
            assertTrue(shadowOf(a).clickMenuItem(R.id.send));
            QueryParams synced = new QueryParams();
            synced.put("dataType", "SendExhibitorInfo");
            synced.put("synced", "1");
            SyncManager queue = new SyncManager(a, Conference.getConference("8136"));
            // Up to 100 passes of 100 ms. Each pass drains the main looper so that callbacks
            // posted by the send can run, and the sleep gives the background work time.
            for (int i = 0; i < 100 && queue.query(synced).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // The post data joins account key, event id, company id and message with "@@@"; the
            // space in the message is already encoded as "+".
            assertEquals("k1001@@@8136@@@4302@@@Hello+there", queue.query(synced).get(0).getPostData());
            // The body the server got carries the same values as form fields, plus source=android.
            assertEquals("AccountKey=k1001&EventID=8136&companyID=4302&message=Hello+there&source=android",
                    server.posted("www.conference-portal.example", "/app/exhibitors/SendExhibitorInfo2016-01.asp").get(0));
            // The form closes itself after sending.
            assertTrue(a.isFinishing());
        }
    }
}

package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

/** An exhibitor's "send info" form (opened by BoothDisplayActivity with companyID): Send queues the request and sends it to the server (marked synced). */
@RunWith(RobolectricTestRunner.class)
public class SendExhibitorInfoActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void sendQueuesRequest() throws Exception {
        SampleEvent.loggedIn();
        Intent in = new Intent(EventScribeApplication.getInstance(), SendExhibitorInfoActivity.class).putExtra("companyID", "C7");
        SendExhibitorInfoActivity a = Robolectric.buildActivity(SendExhibitorInfoActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.et_body)).setText("Hello there");
        try (StandInServer server = SampleEvent.server()) {
            assertTrue(shadowOf(a).clickMenuItem(R.id.send));
            QueryParams synced = new QueryParams();
            synced.put("dataType", "SendExhibitorInfo");
            synced.put("synced", "1");
            SyncManager queue = new SyncManager(a, Conference.getConference("8136"));
            for (int i = 0; i < 100 && queue.query(synced).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals("k1001@@@8136@@@C7@@@Hello+there", queue.query(synced).get(0).getPostData());
            assertEquals("AccountKey=k1001&EventID=8136&companyID=C7&message=Hello+there&source=android",
                    server.posted("www.conference-portal.example", "/app/exhibitors/SendExhibitorInfo2016-01.asp").get(0));
        }
        assertTrue(a.isFinishing());
    }
}

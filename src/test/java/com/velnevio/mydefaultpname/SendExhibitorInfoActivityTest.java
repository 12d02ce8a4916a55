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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An exhibitor's "send info" form (opened by BoothDisplayActivity with companyID): Send queues the request for the sync. */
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
        assertTrue(shadowOf(a).clickMenuItem(R.id.send));
        List<SyncData> queued = new SyncManager(a, Conference.getConference("8136")).getPendingSyncData();
        assertEquals("k1001@@@8136@@@C7@@@Hello+there", queued.get(0).getPostData());
        assertTrue(a.isFinishing());
    }
}

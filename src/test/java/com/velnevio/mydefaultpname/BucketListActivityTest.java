/*
 * Builds BucketListActivity with the sample event logged in, checks the rows its list shows and
 * that tapping the first row starts ContainerSearchActivity with that row's bucket name in the
 * extras. The @After hook calls SampleEvent.forget so the logged-in state set here does not carry
 * into later tests.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The container's event buckets (ContainerLoadEvent code 0): the apps' buckets, then "Other Events"; a bucket opens the event search of that bucket. */
@RunWith(RobolectricTestRunner.class)
public class BucketListActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void bucketOpensItsEvents() throws Exception {
        // AsyncTask work runs on the calling thread, so the bucket list's load finishes inside
        // setup instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), BucketListActivity.class);
        BucketListActivity screen = Robolectric.buildActivity(BucketListActivity.class, started).setup().get();
        // Drains the messages the load posted to the main looper, so the adapter holds both rows
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView buckets = screen.findViewById(R.id.list);
        assertEquals(2, buckets.getAdapter().getCount());
        assertEquals("Other Events", buckets.getAdapter().getItem(1));
        // A null view at position 0 goes to the list's item-click listener as a tap on the first
        // row, the Conferences bucket.
        buckets.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContainerSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Conferences", next.getStringExtra("bucketExtra"));
    }
}

/*
 * Runs the RetrieveConfigInfoData intent service for event 8136 against the sample event's server
 * and waits for faq.pdf to be written to the public Downloads directory. It then checks that
 * Navigator.openFaq launches a PDF viewer on a content URI. SampleEvent.loggedIn prepares the
 * event and account before the run, and SampleEvent.forget resets them after it.
 */
package com.velnevio.mydefaultpname.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.stubs.StandInServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The config step (as BannerActivity starts it) saves the config's FAQ to Downloads; the FAQ tile then opens that copy. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveConfigInfoDataTest {

    @After
    public void forget() throws Exception {
        // JUnit runs @After methods even when the test fails, so this reset always happens before
        // the next test.
        SampleEvent.forget();
    }

    @Test
    public void savesFaqThatTheFaqTileOpens() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Granted before the service runs, because writing into the public Downloads directory is
        // what the test checks.
        shadowOf(app).grantPermissions(StoragePermissionRequest.STORAGE_PERMISSIONS);
        File faq = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "faq.pdf");
        // Points external storage at the grandparent of faq.pdf, the root above Downloads, so the
        // path the service writes to and the path the test reads resolve to the same file.
        ShadowEnvironment.setExternalStorageDirectory(faq.getParentFile().getParentFile().toPath());
        try (StandInServer server = SampleEvent.server()) {
            Robolectric.buildIntentService(RetrieveConfigInfoData.class,
                    new Intent(app, RetrieveConfigInfoData.class).putExtra("eventId", "8136")).create().handleIntent();
            // Waits up to 100 × 100 ms = 10 s for a non-empty file. File.length() returns 0 for a
            // missing file, so this one check covers both a file not yet created and one still
            // empty.
            for (int i = 0; i < 100 && faq.length() == 0; i++) Thread.sleep(100);
        }
        assertTrue(faq.length() > 0);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFaq(home); // the FAQ tile (TileActionHandler2, action 28)
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme()); // the saved copy, not the server's URL
    }
}

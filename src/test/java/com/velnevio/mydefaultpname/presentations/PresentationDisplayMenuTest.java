/*
 * Tests the action bar of the presentation page for one stored presentation with one presenter.
 * Selecting share must start a screen whose Serializable "shareable" extra carries the
 * presentation's id and, as its email subject, the title. Selecting the page's syncNotes item must
 * start ManualSyncService. The services and activities that were started are read back in order
 * through the Robolectric shadow.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The presentation page's action bar: share hands the presentation to the share screen; sync notes starts the manual sync. */
@RunWith(RobolectricTestRunner.class)
public class PresentationDisplayMenuTest {

    @After
    public void forget() throws Exception {
        // Removes the stored presentation and presenter so the shared database starts clean for
        // the next test.
        SampleEvent.forget();
    }

    @Test
    public void sharesAndSyncsNotes() throws Exception {
        SampleEvent.loggedIn();
        // Stores presentation 101 directly, without a feed download, with a title and an authors
        // line.
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        // Links presenter 7 to presentation 101 so the page has a presenter row to build.
        SampleEvent.presenter("101", "7", "Ada Lovelace");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, intent).setup().get();
        // Lets the page finish loading before its menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        // clickMenuItem sends the share item through the activity's normal menu handling.
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        // The share screen gets the whole Shareable object as a Serializable extra, so it is read
        // back and cast.
        Shareable shared = (Shareable) share.getSerializableExtra("shareable");
        // The shareable's data id is the presentation id, and its email subject is the
        // presentation title.
        assertEquals("101", shared.getDataId());
        assertEquals("Gene Panels in Practice", shared.getEmailSubject());

        // The page's options menu holds the item (its own menu beside the share menu); its selection starts the sync.
        screen.onOptionsItemSelected(shadowOf(screen).getOptionsMenu().findItem(R.id.syncNotes));
        // The sync is started as a service, so the next started service's component names the
        // class it runs.
        assertEquals("com.velnevio.mydefaultpname.service.ManualSyncService", shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }
}

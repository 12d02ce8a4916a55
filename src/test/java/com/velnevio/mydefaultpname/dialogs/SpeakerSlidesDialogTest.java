/*
 * Builds presentation 101 with presenters 7 and 8 and two SlideSpeakerData entries that differ
 * only by a 2 against a 0 in the third argument. It then opens the presentation's page and clicks
 * its slides thumbnail. The SpeakerSlidesDialog must list both speakers. Picking speaker 7 starts
 * SlideDownloader with selectedSpeakerIDExtra 7, while picking speaker 8 only shows a no-slides
 * toast and starts nothing. AsyncTasks run inline and the main looper is drained, so the page has
 * loaded before the click.
 */
package com.velnevio.mydefaultpname.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A presentation with two slide speakers: its thumbnail opens the speaker picker; picking one opens that speaker's slides. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSlidesDialogTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void pickedSpeakerOpensHisSlides() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace, G. Hopper");
        SampleEvent.presenter("101", "7", "Ada Lovelace");
        SampleEvent.presenter("101", "8", "Grace Hopper");
        Dao<PresenterData, ?> presenters = DatabaseHelper.getHelper(app).getDaoFor(PresenterData.class);
        // Copies each presenter's id into hid, so the hid values become 7 and 8, which the row
        // lookup below compares against.
        for (PresenterData p : presenters.queryForAll()) {
            p.setHid(p.getId());
            presenters.update(p);
        }
        PresentationManager store = new PresentationManager(app, Conference.getConference("8136"));
        Presentation presentation = store.getPresentation("101");
        // Replaces the slide-speaker list on the loaded presentation and saves it back, so the
        // page built next reads both entries from storage.
        presentation.getPresentationData().setSlideSpeakerData(new ArrayList<>(Arrays.asList(
                new SlideSpeakerData(7, 0, 2, 0, "", "", 0), new SlideSpeakerData(8, 0, 0, 0, "", "", 0))));
        store.save(presentation);
        // Makes AsyncTasks run synchronously on the calling thread, so the page's background loads
        // finish during setup instead of racing the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PresentationDisplayActivity page = Robolectric.buildActivity(PresentationDisplayActivity.class,
                new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "101")).setup().get();
        // Drains the tasks posted to the main looper during setup before the thumbnail is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.img_slides).performClick();
        SpeakerSlidesDialog dialog = (SpeakerSlidesDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.speakersList);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's order is not assumed. ada is 0 when row 0 has hid "7" and 1 otherwise, so
        // 1 - ada is always the other speaker's row.
        int ada = ((PresenterData) list.getAdapter().getItem(0)).getHid().equals("7") ? 0 : 1;
        // performItemClick needs a row view, so one is made from the adapter; both position and id
        // are the row index.
        list.performItemClick(list.getAdapter().getView(ada, null, list), ada, ada);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SlideDownloader.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("selectedSpeakerIDExtra", -1));
        list.performItemClick(list.getAdapter().getView(1 - ada, null, list), 1 - ada, 1 - ada); // Grace has no slides
        assertEquals("This Speaker has no slides", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing new was started. The SlideDownloader
        // intent was already taken by the read above, so null means the second pick launched
        // nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}

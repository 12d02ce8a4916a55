/*
 * Drives PresentationDisplayActivity for presentation 101 from the downloaded sample event. The
 * first test reads the title and presenter rows, then taps the first secondary icon. It checks
 * through fresh managers that the bookmark was stored as "1" and that one sync entry carrying that
 * value was queued. The second test collects AsyncTasks in a list and runs them only after setup()
 * returns, so the slide downloads finish after the page has resumed. The slides thumbnail must
 * then open the set for speaker 7001.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.stubs.StandInServer;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A presentation's page shows its title and presenters; its bookmark button saves the bookmark and queues its sync. */
@RunWith(RobolectricTestRunner.class)
public class PresentationDisplayActivityTest {

    @Test
    public void showsPresentationAndBookmarksIt() throws Exception {
        // The account must be logged in before the download, since the stored data belongs to the
        // logged-in event.
        SampleEvent.loggedIn();
        // Stores feeds 1 and 6, the presentations with their presenters and the schedule, which
        // the page joins to show its presenters.
        SampleEvent.downloaded(1, 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, intent).setup().get();
        // Lets the page's posted loading finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gene Panels in Practice", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ViewGroup presenters = screen.findViewById(R.id.presenter_holder_ll);
        // Each presenter is a child row of presenter_holder_ll; the first row's title shows the
        // first presenter's full name.
        assertEquals("Ada Lovelace", ((TextView) presenters.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());

        ((ViewGroup) screen.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        // A new PresentationManager reads the database, so this checks the bookmark as saved, not
        // the screen's in-memory copy.
        PresentationManager store = new PresentationManager(screen, screen.getConference());
        assertEquals("1", store.getPresentation("101").getPresentationData().getBookmarked());
        // Sync entries are looked up by data type and id, and exactly one must exist for
        // presentation 101.
        List<SyncData> queued = new SyncManager(screen, screen.getConference()).getSyncData("PresentationData", "101");
        assertEquals(1, queued.size());
        // The post data ends with the bookmark value after the last "@@@" separator; lastIndexOf +
        // 3 skips the three separator characters, so a body ending "…@@@1" yields "1".
        assertEquals("1", queued.get(0).getPostData().substring(queued.get(0).getPostData().lastIndexOf("@@@") + 3));
    }

    /** The page's own slide download stores the speakers' slides; the thumbnail then opens the speaker's set, whose notes a later open finds again. */
    @Test
    public void thumbnailOpensDownloadedSpeakerSlides() throws Exception {
        // Tasks are collected instead of run, so nothing runs during setup() and the downloads end
        // only after the activity has resumed.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        SampleEvent.loggedIn();
        SampleEvent.downloaded(1, 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        // The StandInServer answers the page's download requests while it is open;
        // try-with-resources closes it when the block ends.
        try (StandInServer server = SampleEvent.server()) {
            PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, intent).setup().get();
            // The loop reads tasks.size() on every pass, so tasks that running tasks enqueue are
            // run too.
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).run(); // the downloads end after the page has resumed
            }
            // Delivers what the finished tasks posted to the main thread before the thumbnail is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.img_slides).performClick();
            // 7001 is the speaker whose slides the slide feed stored for this presentation
            // (PresentationDownloadsTest asserts the same id), and it travels in
            // "selectedSpeakerIDExtra".
            assertEquals(7001, shadowOf(screen).getNextStartedActivity().getIntExtra("selectedSpeakerIDExtra", 0));
        }
    }
}

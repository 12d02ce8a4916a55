/*
 * Follows a presentation's slides from the first open to a synced bookmark. A stored presentation
 * is given a slide id and a count of two, so openSlides finds no slides on disk and starts
 * SlideDownloader. With the StandInServer open, the downloader fetches them and starts
 * SlideShowActivity. The slide show is laid out at a fixed size. Its bookmark button then writes a
 * notes row and queues a sync record, which the test waits to see marked synced, checking the
 * bookmark both in the queued post data and in the body the server got. The server is opened
 * separately for the download and for the sync.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.stubs.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Slides not on disk: openSlides opens the downloader, which fetches every slide and opens the slide show; its bookmark button bookmarks the slide and sends the notes (marked synced). */
@RunWith(RobolectricTestRunner.class)
public class SlideDownloaderTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void downloadsSlidesThenShowsThem() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        Conference conference = Conference.getConference("8136");
        PresentationManager store = new PresentationManager(RuntimeEnvironment.getApplication(), conference);
        PresentationData data = store.getPresentation("101").getPresentationData();
        // setHarvPID and setSlideCount are saved before the presentation is reloaded, so the
        // Presentation passed to openSlides has them.
        data.setHarvPID("5001");
        data.setSlideCount("2");
        store.save(data);
        Presentation presentation = store.getPresentation("101");

        Intent page = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        PresentationDisplayActivity caller = Robolectric.buildActivity(PresentationDisplayActivity.class, page).setup().get();
        Navigator.openSlides(caller, presentation, 0, conference, false, -1);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        // With no slides on disk, the first screen is the downloader, not the slide show.
        assertEquals(SlideDownloader.class.getName(), opened.getComponent().getClassName());
        Intent next = null;
        try (StandInServer server = SampleEvent.server()) {
            SlideDownloader screen = Robolectric.buildActivity(SlideDownloader.class, opened).setup().get();
            // Up to 200 passes of 50 ms, 10 s in all, each draining the main looper, until the
            // downloader starts its next screen; if none comes, next stays null and the following
            // assertion fails.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(SlideShowActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("101", next.getStringExtra("presentationID"));
        }
        assertTrue(presentation.slidesDownloaded(false, -1));

        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, next).setup().get();
        View root = slides.findViewById(R.id.slide_show_layout);
        // The root is measured and laid out at 480 by 800 so the pager has a size before its pages
        // are counted.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // Two pages, matching the slide count "2" set above.
        assertEquals(2, ((ViewPager) slides.findViewById(R.id.slide_pager)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // past the bookmark button's debounce
        try (StandInServer server = SampleEvent.server()) {
            slides.findViewById(R.id.slide_bookmark).performClick();
            // Bookmarking the first slide creates the notes row for slide number "1"; that row's
            // id ties it to the sync record.
            NotesData notes = (NotesData) DatabaseHelper.getHelper(slides).getDaoFor(NotesData.class).queryForEq("notesSlideNumber", "1").get(0);
            QueryParams synced = new QueryParams();
            synced.put("dataType", "SlideNotesData");
            synced.put("dataId", notes.getId() + "");
            synced.put("synced", "1");
            SyncManager queue = new SyncManager(slides, conference);
            // Same poll as the send-info test: 100 passes of 100 ms until the record for this
            // notes id is marked synced.
            for (int i = 0; i < 100 && queue.query(synced).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            List<SyncData> sent = queue.query(synced);
            assertEquals(1, sent.size());
            assertEquals("1", sent.get(0).getPostData().split("@@@")[6]); // accountKey, event, presentation, slide, text, U, bookmark...
            assertTrue(server.posted("www.conference-portal.example", "/app/slides/SlideNotesPush2016-01.asp").get(0).contains("Bookmark=1"));
        }
    }
}

package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Slides not on disk: openSlides opens the downloader, which fetches every slide from the slide server and then opens the slide show. */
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
        data.setHarvPID("5001");
        data.setSlideCount("2");
        store.save(data);
        Presentation presentation = store.getPresentation("101");

        Navigator.openSlides(RuntimeEnvironment.getApplication(), presentation, 0, conference, false, -1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlideDownloader.class.getName(), opened.getComponent().getClassName());
        try (StandInServer server = SampleEvent.server()) {
            SlideDownloader screen = Robolectric.buildActivity(SlideDownloader.class, opened).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(SlideShowActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("101", next.getStringExtra("presentationID"));
        }
        assertTrue(presentation.slidesDownloaded(false, -1));
    }
}

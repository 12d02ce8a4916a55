package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sample event's posters (download type 2: PosterZipTask's feed), as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class PosterDownloadTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void storesPosters() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.downloaded(2);
        PosterDao posters = new PosterDao(EventScribeApplication.getInstance());
        assertEquals("Variant Calling", posters.findById("201").getPosterTitle());
        assertEquals("Alan Turing", posters.findById("202").getPosterPresenterName());
    }

    /** A config that names a poster zip: once it is loaded, the same zip isn't loaded again. */
    @Test
    public void loadedPosterZipIsNotReloaded() throws Exception {
        SampleEvent.loggedIn();
        Conference event = Conference.getConference("8136");
        // Setting this URL is what gives PosterZipTask something to load; the server stub answers
        // at it.
        event.getConfig().setPosterZip("https://www.conference-portal.example/app/posters/posterDocking2017-01.asp?AppEventID=8136");
        try (StandInServer server = SampleEvent.server()) {
            assertTrue(new PosterZipTask(event).execute());
        }
        // Checked after the server has closed, so a task that still wanted the zip could not
        // quietly reload it here.
        assertFalse(new PosterZipTask(event).isRequired());
    }
}

/*
 * Runs the sample event's poster download, type 2, through SampleEvent and reads back posters 201
 * and 202 to check their stored titles and presenter names.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;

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
        // Once this returns, the poster rows are read through PosterDao with no looper idling.
        SampleEvent.downloaded(2);
        PosterDao posters = new PosterDao(EventScribeApplication.getInstance());
        assertEquals("Variant Calling", posters.findById("201").getPosterTitle());
        assertEquals("Alan Turing", posters.findById("202").getPosterPresenterName());
    }
}

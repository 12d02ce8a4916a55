/*
 * Checks how Presentation builds slide file URLs and the "no slides" rule. The default format
 * names a file from the event id, the harvest id and a three-digit slide number. The updated set
 * adds a "U-" prefix. Slide format "1" switches to client, event and presentation ids. With no
 * slide count set, slidesDownloaded must be false.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slide file names the downloader and the slide show rest on: per slide format and for the updated set; no slides is never "downloaded". */
@RunWith(RobolectricTestRunner.class)
public class PresentationSlideRulesTest {

    @After
    public void forget() throws Exception {
        // Clears the event, since this test changes the stored conference's slide format.
        SampleEvent.forget();
    }

    @Test
    public void slideUrls() throws Exception {
        SampleEvent.loggedIn();
        Conference conference = Conference.getConference("8136");
        PresentationData data = new PresentationData();
        data.setId("101");
        data.setAppEventID("8136");
        data.setAppClientID("56");
        data.setHarvPID("5001");
        // The presentation reads the conference's config when building URLs, so a later config
        // change alters the result.
        Presentation presentation = new Presentation(data, conference);
        String base = "https://www.conference-portal.example/upload/app/8136/slides/";
        // Slide "12" is padded to three digits: event 8136 + harvest id 5001 + "012" gives
        // 8136-5001-012.jpg.
        assertEquals(base + "8136-5001-012.jpg", presentation.getFilenameURL("12", false));
        // The updated set adds a "U-" prefix to the same pattern.
        assertEquals(base + "U-8136-5001-003.jpg", presentation.getFilenameURL("3", true));
        conference.getConfig().setSlideFmt("1");
        // With slide format "1", the name becomes client 56 + event 8136 + presentation 101 +
        // "002".
        assertEquals(base + "56-8136-101-002.jpg", presentation.getFilenameURL("2", false));
        assertFalse(presentation.slidesDownloaded(false, -1)); // slide count 0
    }
}

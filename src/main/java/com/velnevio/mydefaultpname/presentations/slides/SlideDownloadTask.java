/*
 * Runnable that builds the slide-data request URL from the conference's server, event and client
 * ids plus the harvester id, then hands it to SlideParser. SlideParser's constructor does the
 * fetch and the storage. Any failure, including a malformed URL, is logged and swallowed, so run
 * never throws.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import java.net.URL;

import timber.log.Timber;

/**
 * Fetches the slide data (speakers, slide counts and versions, PDF file names) of one
 * presentation, by its harvester id, and stores it on the presentation through SlideParser.
 * Runs on the calling thread.
 */
public class SlideDownloadTask implements Runnable {

    /**
     * The placeholders are filled in this order: server URL, event id, client id, harvester id.
     * The values go in without URL encoding.
     */
    static final String URL_FORMAT =
            "%s/app/slides/slideDocking2018-01.asp?EventID=%s&ClientID=%s&harvPresID=%s&source=android";

    private final Conference conference;
    private final String harvesterId;

    public SlideDownloadTask(Conference conference, String harvesterId) {
        this.conference = conference;
        this.harvesterId = harvesterId;
    }

    @Override
    public void run() {
        try {
            String url = String.format(URL_FORMAT, conference.getApp().getServerUrl(),
                    conference.getEventId(), conference.getClientId(), harvesterId);
            // Only constructing the parser does the work; the object is not kept afterwards.
            new SlideParser(EventScribeApplication.getInstance(), conference, new URL(url));
        } catch (Exception e) {
            Timber.e(e, "slide data download failed");
        }
    }
}

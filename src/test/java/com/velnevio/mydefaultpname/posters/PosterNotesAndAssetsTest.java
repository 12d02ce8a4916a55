/*
 * Checks two poster paths that share the @Before setup. A type 28 data retrieval is expected to
 * store each note onto the two saved posters. A poster page started for poster 202 is expected to
 * start the audio service with the first asset's audio and caption files. The config's poster flag
 * is turned on, and the cache cleared, before the posters are saved.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The user's poster notes (download type 28) land on the stored posters; a poster's page loads its
 * audio assets (PosterAssetsFeed, PosterAudioLoader) and plays the first one with its captions.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterNotesAndAssetsTest {

    /**
     * The sample event with posters: the posters' own feed and config flag belong to the poster
     * download (type 2), which the sample data does not hold yet, so the two posters are stored here.
     */
    @Before
    public void eventWithPosters() throws Exception {
        SampleEvent.loggedIn();
        ConfigInfoRepository configs = new ConfigInfoRepository(RuntimeEnvironment.getApplication());
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // The flag is written back through the repository, and clearCachedInfo then drops the
        // application's cached copy, so that later reads are expected to see "1".
        config.setHasPosters("1");
        configs.update(config);
        EventScribeApplication.clearCachedInfo();
        for (String id : new String[] {"201", "202"}) {
            PosterData poster = new PosterData();
            poster.setId(id);
            poster.setAppEventID("8136");
            poster.setAppClientID("56");
            poster.setTitle("Poster " + id);
            poster.setHarvPID(id);
            // Audio set to "1" on each poster is what the page is expected to need before it loads
            // audio assets.
            poster.setAudio("1");
            new PosterDao(RuntimeEnvironment.getApplication()).save(poster);
        }
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void notesDownloadOntoPosters() throws Exception {
        try (StandInServer server = SampleEvent.server()) {
            // Navigator only starts the RetrieveData service; the next line takes that intent from
            // the shadow and runs handleIntent on this thread, so the retrieval finishes inside
            // the try while the server is still open.
            Navigator.startDataRetrieval("8136", 28); // as RetrieveEventInfoWorkService starts it, after the posters (2)
            Robolectric.buildIntentService(RetrieveData.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        }
        PosterDao posters = new PosterDao(RuntimeEnvironment.getApplication());
        // Each poster gets its own note text from the feed, matched by its ID.
        assertEquals("Compare with our pipeline", posters.findById("201").getNotes());
        assertEquals("Ask for the slides", posters.findById("202").getNotes());
    }

    @Test
    public void posterPageLoadsAudioAssets() throws Exception {
        // AsyncTask work runs inline; there is no login call here because @Before already made
        // one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Poster 202 is read back from the database as @Before saved it.
        Navigator.openPosterDisplay(list, new PosterDao(RuntimeEnvironment.getApplication()).findById("202"));
        try (StandInServer server = SampleEvent.server()) {
            PosterDisplayActivity display = Robolectric.buildActivity(PosterDisplayActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            // Reuses the polling helper from PosterDisplayActivityTest, shared within this
            // package, because the service starts only after the asset feed loads.
            Intent audio = PosterDisplayActivityTest.await(() -> shadowOf(display).getNextStartedService());
            // The audio and caption files share the asset's base name, one ending in mp3 and one
            // in vtt.
            assertEquals("https://www.conference-portal.example/upload/app/8136/slides/posters/audio/202-intro.mp3",
                    audio.getStringExtra("localMp3UriExtra"));
            assertEquals("https://www.conference-portal.example/upload/app/8136/slides/posters/audio/202-intro.vtt",
                    audio.getStringExtra("networkVTTUriExtra"));
        }
    }
}

/*
 * Follows one poster from the quality choice to its full view. PosterQualitySelectionActivity
 * stores the quality in the account details; the display screen, built from Navigator's intent, is
 * expected to start the audio service from background work; and its thumbnail leads to
 * PosterShowActivity, where the bookmark and notes are saved on pause and the notes posted. The
 * await helper, also used by PosterNotesAndAssetsTest, keeps the main looper running while that
 * background work posts back.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Quality chosen, the poster's details (abstract past its embargo date, share) start its audio service; its thumbnail downloads the full
 * poster at that quality and shows it, where the bookmark and notes are kept and the notes sent, once.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterDisplayActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Runs the looper until what gives a value (background work posts back to it). */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        // Polls up to 100 times, sleeping 100 ms and then idling the main looper before each read,
        // so it waits about 10 seconds at most; it returns null if what never gives a value, and
        // the caller's next use then fails.
        T value = null;
        for (int i = 0; i < 100 && value == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            value = what.get();
        }
        return value;
    }

    @Test
    public void detailsAudioDownloadShowBookmarkAndNotes() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        PosterData data = new PosterData();
        data.setId("201");
        data.setAppEventID("8136");
        data.setAppClientID("56");
        data.setTitle("Variant Calling");
        data.setHarvPID("H201");
        data.setExists("1");
        data.setAudioFile("H201.mp3");
        data.setAbstract("Variants in 200 genomes.");
        // Saved with exists set to "1" and an audio file name, both of which the display screen is
        // expected to use for the audio it starts below.
        new PosterDao(RuntimeEnvironment.getApplication()).save(data);
        SettingsInfo settings = new SettingsInfo(); // the download choice of the start chain (WifiRequiredActivity)
        settings.setWifiDownloadSet(true);
        new ActivitySettingsWriter(RuntimeEnvironment.getApplication()).save(settings);

        PosterQualitySelectionActivity quality = Robolectric.buildActivity(PosterQualitySelectionActivity.class).setup().get();
        // A null View is passed because no button is needed; the chosen quality code then lands in
        // the account details.
        quality.normalQualityPressed(null);
        assertEquals("0800", EventScribeApplication.getAccountDetails().getPosterQuality());
        // getNextStartedActivity removes the intent it returns, so consuming this one leaves the
        // display intent as the next one read below.
        shadowOf(quality).getNextStartedActivity(); // the start chain's next screen

        Navigator.openPosterDisplay(quality, data);
        // The server stays open for the whole display flow, because the audio lookup, the poster
        // download and the notes post all reach it.
        try (StandInServer server = SampleEvent.server()) {
            PosterDisplayActivity display = Robolectric.buildActivity(PosterDisplayActivity.class, shadowOf(quality).getNextStartedActivity()).setup().get();
            assertEquals("Variant Calling", ((TextView) display.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(View.VISIBLE, display.findViewById(R.id.poster_abstract_wv).getVisibility()); // the embargo date has passed
            display.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            assertEquals(ShareableActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(display).getOptionsMenu().findItem(R.id.syncNotes)); // the presentation page's item
            // The audio service is started from background work, so the test waits for it instead
            // of reading it once.
            Intent audio = await(() -> shadowOf(display).getNextStartedService());
            assertEquals(PosterExoPlayerService.class.getName(), audio.getComponent().getClassName());
            // The expected audio address combines event ID 8136 with the file name H201.mp3 set
            // above.
            assertEquals("https://www.conference-portal.example/upload/app/8136/slides/posters/audio/H201.mp3", audio.getStringExtra("localMp3UriExtra"));

            display.findViewById(R.id.poster_thumbnail_iv).performClick();
            // Awaited again, because the full poster is downloaded before the show screen starts.
            Intent show = await(() -> shadowOf(display).getNextStartedActivity());
            assertEquals(PosterShowActivity.class.getName(), show.getComponent().getClassName());
            ActivityController<PosterShowActivity> shown = Robolectric.buildActivity(PosterShowActivity.class, show).setup();
            shown.get().findViewById(R.id.poster_bookmark).performClick();
            ((EditText) shown.get().findViewById(R.id.poster_notes)).setText("Ask about the filters");
            // Pausing is expected to store the bookmark and notes, so they are read back from the
            // database straight after.
            shown.pause();
            PosterData kept = new PosterDao(RuntimeEnvironment.getApplication()).findById("201");
            assertEquals("Ask about the filters", kept.getNotes());
            assertEquals("1", kept.getBookmarked());
            SampleEvent.backgroundDone(); // the notes' own send and the event's sync
            List<String> sent = server.posted("www.conference-portal.example", "/app/posters/PosterNotesPushWIthImage2013-01.asp");
            // Exactly one notes post is expected, even with the event's sync also finished.
            assertEquals(1, sent.size());
            // The message is the post body itself, which is shown if it lacks the notes text.
            assertEquals(sent.get(0), true, sent.get(0).contains("filters"));
        }
    }
}

/*
 * Each test logs in the sample account, prepares the rows the downloader reads, lets Navigator
 * start ImageDownloaderActivity from a bare host Activity and replays that intent. runDownloads
 * pumps the main looper while StandInServer answers the image requests; results are checked
 * through the last toast and the ImageCache entries for the expected URLs. The refusal and cancel
 * cases check the alert, the finishing flag and the requested orientation instead.
 * SampleEvent.forget resets shared state after each test.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.stubs.StandInServer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home's downloads of all presentations (option 1: every uncached slide of the speakers' slide sets) and of all posters (option 2) fetch the images, then say so and close; the downloader refuses before the event data is in; cancelling stops it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Runs the downloader the home screen started, against the stand-in, until it closes. */
    private static void runDownloads(Activity home) throws Exception {
        // The server stays up only while the loop runs, so every image request has to be made
        // before the screen finishes or the wait runs out.
        try (StandInServer server = SampleEvent.server()) {
            ImageDownloaderActivity screen = Robolectric.buildActivity(ImageDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // Up to 200 passes of 50 ms, about 10 s; the downloader finishing itself ends the wait
            // early, and a timeout simply leaves the assertions to fail.
            for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void downloadsUncachedSlides() throws Exception {
        SampleEvent.loggedIn();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The flag is set and persisted through AccountDao; with it false the downloader takes the
        // refusal path shown in refusesBeforeEventInfo.
        account.setEventInfoDownloaded(true);
        new AccountDao(EventScribeApplication.getInstance()).update(account);
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        PresentationManager store = new PresentationManager(RuntimeEnvironment.getApplication(), Conference.getConference("8136"));
        PresentationData data = store.getPresentation("101").getPresentationData();
        data.setHarvPID("5001");
        // The first argument, 7, is the same slide-set id passed to getFilenameURL in the
        // assertions below.
        data.setSlideSpeakerData(new ArrayList<>(Collections.singletonList(new SlideSpeakerData(7, 0, 2, 0, "", "", 0))));
        store.save(data);

        // A bare Activity acts as the home screen; it only has to record the activity Navigator
        // starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.downloadNewImages(home);
        runDownloads(home);
        assertEquals("All slides have been downloaded.", ShadowToast.getTextOfLatestToast());
        Presentation presentation = store.getPresentation("101");
        // getFilenameURL with slide set 7 builds the URL the downloader fetched, so a non-null
        // cached file shows each of the two slides arrived.
        assertNotNull(ImageCache.getCachedFile(presentation.getFilenameURL("1", false, 7)));
        assertNotNull(ImageCache.getCachedFile(presentation.getFilenameURL("2", false, 7)));
    }

    /** Before the event's data is downloaded the downloader refuses and closes. */
    @Test
    public void refusesBeforeEventInfo() throws Exception {
        SampleEvent.loggedIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.downloadNewImages(home);
        // Android doesn't resume an activity that finishes in onCreate
        ImageDownloaderActivity screen = Robolectric.buildActivity(ImageDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        // The refusal comes as an alert dialog, checked by its text against the
        // event_info_downloading string.
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(com.velnevio.nagc2018.R.string.event_info_downloading),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Cancelling the progress dialog cancels the download task and gives the screen its orientation back. */
    @Test
    public void cancelStopsTheTask() throws Exception {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the task stays queued
        SampleEvent.loggedIn();
        // Here the flag is only set in memory, not persisted; the sensor orientation asserted
        // below shows the download went ahead regardless.
        EventScribeApplication.getAccountDetails().setEventInfoDownloaded(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.downloadNewImages(home);
        ImageDownloaderActivity screen = Robolectric.buildActivity(ImageDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(4, screen.getRequestedOrientation()); // sensor while downloading
        // The latest dialog is the progress dialog; cancelling it must reach the task even though
        // the no-op executor never ran it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.downloadTask.isCancelled());
        // Once cancelled, the requested orientation returns to unspecified, releasing the sensor
        // setting made for the download.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
    }

    /** "Download all posters" (Navigator.downloadAllImages, option 2) fetches the image of each existing poster in the account's quality. */
    @Test
    public void downloadsPosters() throws Exception {
        SampleEvent.loggedIn();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setPostersDownloaded(true);
        // The quality 0800 reappears as the suffix of the poster's file name in the URL checked at
        // the end.
        account.setPosterQuality("0800");
        new AccountDao(EventScribeApplication.getInstance()).update(account);
        // Event id 8136, harvPID H201 and the account's quality together make up the cached URL
        // checked below, and setExists("1") marks this poster as an existing one.
        PosterData poster = new PosterData();
        poster.setId("201");
        poster.setAppEventID("8136");
        poster.setAppClientID("56");
        poster.setHarvPID("H201");
        poster.setExists("1");
        new PosterDao(RuntimeEnvironment.getApplication()).save(poster);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.downloadAllImages(home);
        runDownloads(home);
        assertEquals("All posters have been downloaded.", ShadowToast.getTextOfLatestToast());
        assertNotNull(ImageCache.getCachedFile("https://www.conference-portal.example/upload/app/8136/slides/posters/8136-H201-0800.jpg"));
    }
}

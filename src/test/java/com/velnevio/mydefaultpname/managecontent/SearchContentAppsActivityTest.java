/*
 * Robolectric test of the manage-content screen. It seeds a logged-in event with one presentation
 * and writes that presentation's single slide into the image loader's disk cache. It then opens
 * SearchContentAppsActivity, clicks the event's row and the second item of the dialog that
 * follows. Finally it runs by hand the DeleteLargeFilesService the screen started, and checks the
 * slide no longer counts as downloaded.
 */
package com.velnevio.mydefaultpname.managecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.nagc2018.R;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Manage content: the logged-in event is listed; "delete large files" runs DeleteLargeFilesService, which removes its downloaded slides. */
@RunWith(RobolectricTestRunner.class)
public class SearchContentAppsActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void deletesLargeFilesOfEvent() throws Exception {
        // AsyncTasks now run on the calling thread, so any background task the screen starts has
        // finished before the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        Conference conference = Conference.getConference("8136");
        PresentationManager store = new PresentationManager(RuntimeEnvironment.getApplication(), conference);
        PresentationData data = store.getPresentation("101").getPresentationData();
        // save writes the HarvPID and slide count back, and the presentation is read again so
        // getFilenameURL and slidesDownloaded work from the saved fields.
        data.setHarvPID("5001");
        data.setSlideCount("1");
        store.save(data);
        Presentation presentation = store.getPresentation("101");
        // ImageCache.init prepares the ImageLoader singleton, so getDiskCache below has a cache to
        // write into.
        ImageCache.init();
        // Three bytes stored under the slide's URL key are enough for slidesDownloaded to report
        // true, as the assertion that follows checks.
        ImageLoader.getInstance().getDiskCache().save(presentation.getFilenameURL("1", false), new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
        assertTrue(presentation.slidesDownloaded(false, -1));

        Intent started = new Intent(RuntimeEnvironment.getApplication(), SearchContentAppsActivity.class); // Navigator.openContentApps
        SearchContentAppsActivity screen = Robolectric.buildActivity(SearchContentAppsActivity.class, started).setup().get();
        // Idling the main looper lets work the screen posted fill the list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = screen.findViewById(R.id.list);
        assertEquals("8136", ((AppInfo) apps.getAdapter().getItem(0)).getEventID());
        // Clicking row 0 opens the option dialog checked next.
        apps.performItemClick(null, 0, 0);
        // Item index 1 is the delete choice; it only records a service start, which is why the
        // service is run by hand below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Robolectric records started services instead of running them, so the test reads the
        // intent and checks its component.
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(DeleteLargeFilesService.class.getName(), service.getComponent().getClassName());
        // onHandleIntent is called directly, so the deletion is done on the test thread before the
        // final check.
        Robolectric.buildService(DeleteLargeFilesService.class, service).create().get().onHandleIntent(service);
        // The same presentation object is asked again, so the change can only come from the files
        // the service removed.
        assertFalse(presentation.slidesDownloaded(false, -1));
    }
}

/*
 * Tests the home screen's QR tile and how scanned codes are routed. openFromTile logs in, grants
 * the camera permission and runs AsyncTasks inline. It then performs tile action 13 from a
 * MenuActivity and builds the scanner from the intent that action started. Each test passes
 * decoded text to handleResult and reads the next started activity. The routes checked are a
 * presentation, a booth, a bare web address, a poster that is also bookmarked, and an already
 * completed task that opens nothing. A separate test refuses the camera permission and expects a
 * dialog that leads to the app's settings.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home's QR tile (action 13) opens the scanner; a scanned code goes to its handler (ScanResultRouter for codes that are neither badge nor hermes). */
@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest {

    @After
    public void forget() throws Exception {
        // Clears the event so saved posters, tasks and achievements do not carry over.
        SampleEvent.forget();
    }

    /** The scanner as the QR tile opens it, from a screen of the event (the camera permission granted). */
    public static SimpleScannerActivity openFromTile() throws Exception {
        SampleEvent.loggedIn();
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuActivity host = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup().get();
        // Action 13 starts the scanner, because the permission was granted above.
        new TileActionHandler2(host.getConference()).performAction(host, 13);
        return Robolectric.buildActivity(SimpleScannerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The camera is a device: its decoded text goes to the scanner's result handler. */
    @Test
    public void presentationCodeOpensPresentation() throws Exception {
        SimpleScannerActivity scanner = openFromTile();
        // The presentation is stored after the scanner opens but before the scan, which is enough
        // for the router to find it.
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?presentation=101", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
        // The presentation screen receives the scanned id in "presentationID".
        assertEquals("101", next.getStringExtra("presentationID"));
    }

    /** A booth's code (boothID=, as the booth links name it) opens the booth in the exhibitor hub (BoothQrCodeHandler). */
    @Test
    public void boothCodeOpensBooth() throws Exception {
        SimpleScannerActivity scanner = openFromTile();
        try (com.velnevio.stubs.StandInServer server = SampleEvent.server()) {
            // The network call runs while the StandInServer is open, before the scan; the booth
            // scan then resolves booth 302.
            com.velnevio.mydefaultpname.attendees.StringUtils.createNetworkCallback(5, scanner.getConference()).execute();
        }
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?boothID=302", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity.class.getName(), next.getComponent().getClassName());
        // The exhibitor map receives the booth id from the code as "boothId".
        assertEquals("302", next.getStringExtra("boothId"));
    }

    /** A code that names nothing of the event opens as a web address. */
    @Test
    public void unknownCodeOpensAsWebAddress() throws Exception {
        SimpleScannerActivity scanner = openFromTile();
        // Text that matches no event item and has no scheme.
        scanner.handleResult(new Result("www.example.org/stand", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.example.org/stand", next.getDataString());
    }

    /** The camera permission refused: no scanner; a dialog offers the app's settings page. */
    @Test
    public void refusedCameraOffersSettings() throws Exception {
        // No camera permission is granted here, unlike openFromTile.
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuActivity host = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup().get();
        new TileActionHandler2(host.getConference()).performAction(host, 13);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction()); // the system's question
        // Reports the camera permission as denied under request code 1, as the system would after
        // the prompt.
        host.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button leads to the app's settings page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertNull(shadowOf(host).getNextStartedActivity()); // the scanner never opened
    }

    /** Rules of the router: a poster's code bookmarks the poster and opens it; a task already completed opens nothing. */
    @Test
    public void posterCodeBookmarksPosterAndCompletedTaskStaysClosed() throws Exception {
        SimpleScannerActivity scanner = openFromTile();
        PosterData poster = new PosterData();
        poster.setId("201");
        poster.setAppEventID("8136");
        poster.setAppClientID("56");
        // The poster's code names its harvest id H201, not its row id 201.
        poster.setHarvPID("H201");
        new PosterDao(scanner).save(poster);
        // The router maps H201 to poster 201, bookmarks it and opens it.
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?poster=H201", null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PosterDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("posterId"));
        // The bookmark is read back from the database: "1".
        assertEquals("1", new PosterDao(scanner).findById("201").getBookmarked());

        TaskData task = new TaskData();
        task.setId("t1");
        task.setAppEventID("8136");
        task.setAppClientID("56");
        AchievementData done = new AchievementData();
        done.setTid("t1");
        done.setAppEventID("8136");
        // An achievement with status "1" for task t1 marks the task completed.
        done.setStatus("1");
        new AchievementDao(scanner).save(done);
        task.setAchievement(done);
        new TaskDao(scanner).save(task);
        // A bare "task=t1" code, with no address, is routed to the task.
        scanner.handleResult(new Result("task=t1", null, null, BarcodeFormat.QR_CODE));
        // A completed task opens nothing, so no activity was started.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}

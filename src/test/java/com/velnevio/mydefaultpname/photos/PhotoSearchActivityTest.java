/*
 * Drives the photo screens end to end under Robolectric. Each test logs in through SampleEvent,
 * makes AsyncTask work run inline, opens the photo list through Navigator from a bare Activity,
 * and builds every next screen from the intent the previous one started, so screens are reached in
 * the order a user reaches them. The main looper is idled after each screen is built because the
 * list fills from posted work. Photos are either saved straight through PhotoRepository or written
 * as real JPEG files by writePhoto, and SampleEvent.forget() runs after every test.
 */
package com.velnevio.mydefaultpname.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.stubs.StandInServer;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The user's photos: listed, a row opens the photo pager on it, which shares the photo shown; the camera button's photo is listed and uploaded with its image; a swipe deletes one. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchActivityTest {

    /**
     * JUnit runs this after every test, passing or failing, so SampleEvent state from one test
     * does not reach the next.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void listsAndOpensPhoto() throws Exception {
        // Robolectric then runs each AsyncTask's background work at once on the calling thread, so
        // loads have finished before the assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        // Two photos with the same event and client IDs, differing only in caption, so the list is
        // expected to hold 2 rows.
        for (String caption : new String[] {"Poster hall", "Keynote"}) {
            PhotoData photo = new PhotoData(); // as the camera screen stores it
            photo.setAppEventID("8136");
            photo.setAppClientID("56");
            photo.setCaption(caption);
            photo.setFilename("https://www.conference-portal.example/upload/app/8136/banner_port.png");
            new PhotoRepository(EventScribeApplication.getInstance()).save(photo);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPhotoSearch(home);
        // getNextStartedActivity hands back the intent that Navigator.openPhotoSearch started, so
        // the screen gets the same extras a real start would give it.
        PhotoSearchActivity photos = Robolectric.buildActivity(PhotoSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = photos.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks position 1, the second row; the pager below is expected to open on that same
        // index rather than at 0.
        list.performItemClick(null, 1, 1);
        PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // clickMenuItem returns true only when the menu holds the share item and the click was
        // handled.
        assertTrue(shadowOf(details).clickMenuItem(R.id.share)); // shares the photo shown
        Shareable shared = (Shareable) shadowOf(details).getNextStartedActivity().getSerializableExtra("shareable");
        // The shared item's data ID must equal the ID of photoList entry 1, the page opened from
        // row 1.
        assertEquals(String.valueOf(details.photoList.get(1).getId()), shared.getDataId());
    }

    /** The photo screen's camera button: the camera's photo (request 5) is listed and its upload sent with the image. */
    @Test
    public void cameraPhotoIsListedAndUploaded() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Camera permission and a camera feature are set before the click, so the button is
        // expected to go straight to the capture request checked below rather than asking for
        // permission first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPhotoSearch(home);
        ActivityController<PhotoSearchActivity> screen = Robolectric.buildActivity(PhotoSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        // Request code 5 is what ties the returned result to this capture.
        assertEquals(5, camera.requestCode);
        // Pausing and stopping mirrors the list leaving the foreground while the camera runs, so
        // the result below arrives in the same lifecycle state as on a device.
        screen.pause().stop();
        // The file named by EXTRA_OUTPUT is where the list is expected to read the new photo from.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath())); // the camera writes its photo there and answers OK
        // The server is opened before the result is delivered, because the upload is expected to
        // start from that result.
        try (StandInServer server = SampleEvent.server()) {
            shadowOf(screen.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
            // restart().resume() brings the screen back after the result, in the order the system
            // uses, and the list refreshes there.
            screen.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = screen.get().findViewById(R.id.list);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list); // the photo with its time and size
            assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
            assertFalse(((TextView) row.findViewById(R.id.timestamp)).getText().toString().isEmpty());
            // Even this very small image's size is expected to be shown in megabytes.
            assertTrue(((TextView) row.findViewById(R.id.size)).getText().toString().endsWith("MB"));
            List<String> sent = server.posted("www.conference-portal.example", "/app/photos/PhotoPush.asp");
            // The upload finishes off the main thread, so posts are polled up to 100 times, 100 ms
            // apart, about 10 seconds at most, stopping at the first post seen.
            for (int i = 0; i < 100 && sent.isEmpty(); i++) {
                Thread.sleep(100);
                sent = server.posted("www.conference-portal.example", "/app/photos/PhotoPush.asp");
            }
            // The message is the whole post list, so a failing check shows what was sent; if
            // nothing was sent, get(0) throws instead of failing the assertion.
            assertTrue(sent.toString(), sent.get(0).contains("name=\"photo\"; filename=\"photo.jpg\"")); // the image went with it
        }
    }

    /** A swipe on a row asks to delete the photo; Yes removes it from the list, the database and the device. */
    @Test
    public void swipeDeletesPhoto() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.loggedIn();
        File file = cameraPhoto();
        PhotoData photo = new PhotoData();
        photo.setAppEventID("8136");
        photo.setFilename(Uri.fromFile(file).toString()); // as the camera's output URI (ActivityResultHandler.pendingImageUri)
        new PhotoRepository(EventScribeApplication.getInstance()).save(photo);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPhotoSearch(home);
        PhotoSearchActivity photos = Robolectric.buildActivity(PhotoSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = photos.findViewById(R.id.list);
        // A press at x 10 and a release at x 300 at the same height is a 290-pixel sideways move
        // with no time between, which the list is expected to read as a swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 10, 0));
        // The click after the swipe is expected to bring up the delete question for row 0.
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // BUTTON_POSITIVE is the Yes answer; idling the looper lets the deletion it started finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // An empty QueryParams is used to ask for every stored photo, so an empty result means the
        // row is gone from the database.
        assertTrue(new PhotoRepository(EventScribeApplication.getInstance()).query(new QueryParams()).isEmpty());
        // The JPEG written by cameraPhoto must be removed from the device too.
        assertFalse(file.exists());
    }

    /** A photo where the camera writes it (permissions/CameraCaptureRequest). */
    private static File cameraPhoto() throws Exception {
        // The fixed file name gives one known file that the swipe test later checks is deleted.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EventScribe/IMG_20180105_093012.jpg");
        writePhoto(photo);
        return photo;
    }

    private static void writePhoto(File photo) throws Exception {
        // mkdirs creates any missing folders; its false result when they already exist is ignored,
        // and the file can still be opened.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 gives a small but valid image
            // file; try-with-resources closes the stream, so the file is complete before anything
            // reads it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}

/*
 * Drives the task scanner without a camera: each test builds it through scanner(), hands it a
 * decoded zxing Result straight through handleResult, then idles the main looper so the posted
 * work runs before checking the outcome. Outcomes are read from preferences stored per event id
 * 8136, from the intent the scanner started, and from the latest dialog or toast. The sample event
 * is logged in first and cleared after every test.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskStrings;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/**
 * The task scanner (nothing in the app opens it yet: started with the extras it reads, taskid and accountId):
 * a scanned task code is handed as a ScannedValue to the screen behind it, which opens the task as scanned;
 * a badge code is sent for the account named and the service's answer is kept as the task result.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScannerActivityTest {

    /**
     * Runs after each test so that tasks, users and preferences saved by one test are not seen by
     * the next.
     */
    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** The scanner over an event screen (the screen that takes the scanned value). */
    private static TaskScannerActivity scanner(Intent extras) throws Exception {
        SampleEvent.loggedIn();
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // AsyncTask work then runs inline on the calling thread, so one idle of the main looper is
        // enough to see its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Must come before the scanner is built, so that a screen is already open underneath it
        // when a scanned value is handed back.
        Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup();
        // setClass changes the caller's intent in place, so callers pass only the extras and the
        // helper points the intent at TaskScannerActivity.
        return Robolectric.buildActivity(TaskScannerActivity.class,
                extras.setClass(EventScribeApplication.getInstance(), TaskScannerActivity.class)).setup().get();
    }

    @Test
    public void scannedTaskCodeCompletesTask() throws Exception {
        TaskScannerActivity scanner = scanner(new Intent().putExtra("taskid", "t1"));
        TaskData task = new TaskData();
        task.setId("t1");
        task.setAppEventID("8136");
        task.setAppClientID("56");
        task.setTitle("Visit the poster hall");
        task.setQRScanMode("1");
        new TaskDao(scanner).save(task);
        // The raw bytes and result points are null; only the text and the QR format are supplied.
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?task=t1", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // The whole scanned text is kept under the key taskCode for event 8136, not just the t1
        // from its task parameter.
        assertEquals("https://www.conference-portal.example/qr?task=t1", StringUtils.getPreference("taskCode", "8136"));
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(TaskDisplayActivity.class.getName(), open.getComponent().getClassName());
        TaskDisplayActivity display = Robolectric.buildActivity(TaskDisplayActivity.class, open).setup().get();
        display.findViewById(com.velnevio.nagc2018.R.id.task_submit).performClick(); // no question: the scan completes it
        assertEquals("1", new TaskDao(scanner).findById("t1").getAchievement().getStatus());
    }

    @Test
    public void badgeCodeIsSentForTheAccountNamed() throws Exception {
        TaskScannerActivity scanner = scanner(new Intent().putExtra("accountId", "1002"));
        AppUser user = new AppUser();
        user.setAccountID("1002");
        user.setAppEventID("8136");
        user.setEmail("grace@example.org");
        new AppUserDao(scanner).save(user);
        try (StandInServer server = SampleEvent.server()) {
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print&badging=B42", null, null, BarcodeFormat.QR_CODE));
            // The send runs off the main thread, so the loop idles the looper and sleeps 50 ms
            // after each pass until the scanner finishes or 100 passes (about 5 s) go by.
            for (int i = 0; i < 100 && !scanner.isFinishing(); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
            String sent = server.posted("www.portal.example", "/app/services/badging2021-01.asp").get(0);
            // appTurbo= is 9 characters, so the substring starts just after the equals sign and
            // runs to the end of the body; the value is then URL-decoded.
            String turbo = URLDecoder.decode(sent.substring(sent.indexOf("appTurbo=") + 9), "UTF-8");
            // Decoded, the value joins event 8136, account 1002, the user's email and print (the
            // action parameter of the scanned code) with pipes.
            assertEquals("8136|1002|grace@example.org|print", new String(Base64.decode(turbo, Base64.DEFAULT)));
        }
        // Checked after the server closes: the answer names B42, the badging parameter, and is
        // kept under taskResult for event 8136 as well as shown as a toast.
        assertEquals("Badge B42 sent to the printer", StringUtils.getPreference("taskResult", "8136"));
        assertEquals("Badge B42 sent to the printer", ShadowToast.getTextOfLatestToast());
    }

    /** A code that is no task of the event: the screen behind says so (tasks label 18). */
    @Test
    public void unknownTaskCodeIsRefused() throws Exception {
        TaskScannerActivity scanner = scanner(new Intent());
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?shfp=x9&src=hall", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected message is taken from the event's configured tasks text rather than written
        // out, so the check follows the config.
        String refused = new TaskStrings(EventScribeApplication.getConfigInfo().getTasksText()).getLabel(18);
        assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    /** A task code with no "&": its value runs to the end, and no task of the event has it. */
    @Test
    public void taskCodeWithoutAmpersandIsRefused() throws Exception {
        TaskScannerActivity scanner = scanner(new Intent());
        scanner.handleResult(new Result("https://www.conference-portal.example/qr?shfp=x9", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        String refused = new TaskStrings(EventScribeApplication.getConfigInfo().getTasksText()).getLabel(18);
        assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}

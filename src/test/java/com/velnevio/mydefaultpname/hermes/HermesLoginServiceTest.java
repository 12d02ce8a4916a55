package com.velnevio.mydefaultpname.hermes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.event.AccountErrorEvent;
import com.velnevio.mydefaultpname.permissions.SimpleScannerRequest;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivityTest;
import com.velnevio.stubs.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Hermes codes: a scanned presenter or account code is checked in by HermesLoginService; the server's answer shows as a message over the screen. */
@RunWith(RobolectricTestRunner.class)
public class HermesLoginServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** Runs the check-in the scan started and returns the message it shows (IosToastActivity's text). */
    private static String checkIn(SimpleScannerActivity scanner, String code) {
        // Only the decoded text matters to the scanner, so the raw bytes and result points are
        // passed as null.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent service = shadowOf(scanner).getNextStartedService();
        Robolectric.buildIntentService(HermesLoginService.class, service).create().handleIntent();
        // Each call consumes one started service and one started activity, so two check-ins in a
        // row each read their own answer.
        return shadowOf(scanner).getNextStartedActivity().getStringExtra("messageExtra");
    }

    /** The scanner opened for a presenter (SimpleScannerRequest; nothing in the app builds one yet) checks the presenter in with the scanned code. */
    @Test
    public void presenterCodeChecksPresenterIn() throws Exception {
        SampleEvent.loggedIn();
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // Makes AsyncTasks run on the calling thread, so a task started by the menu screen
        // finishes before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuActivity host = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup().get();
        // "7" is the presenter id, and it shows up again as PresenterID=7 in the posted body.
        new SimpleScannerRequest(host, "7").request();
        // The scanner is built from the intent the request started, so that intent's extras reach
        // it.
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        try (StandInServer server = SampleEvent.server()) {
            assertEquals("Welcome, speaker 7: your session room is ready", checkIn(scanner, "https://www.conference-portal.example/qr?hermes=H43"));
            List<String> sent = server.posted("www.conference-portal.example", "/app/accounts/HermesCheckin2017-01.asp");
            // The posted body also serves as the assertion message, so a failure prints what was
            // actually sent.
            assertTrue(sent.get(0), sent.get(0).contains("PresenterID=7&source=android&hid=H43"));
        }
        assertTrue(scanner.isFinishing());
    }

    /** A hermes code scanned from the QR tile checks the account in (AccountQrHandler); a refused code shows the server's text in red. */
    @Test
    public void accountCodeChecksAccountIn() throws Exception {
        SimpleScannerActivity scanner = SimpleScannerActivityTest.openFromTile();
        try (StandInServer server = SampleEvent.server()) {
            assertEquals("Ada checked in", checkIn(scanner, "https://www.conference-portal.example/qr?hermes=H44"));
            assertTrue(server.posted("www.conference-portal.example", "/app/accounts/HermesCheckin2017-01.asp").get(0)
                    .contains("AccountID=1001&aal=Premium&source=android&hid=H44"));
            // A bare "hermes=" text without the address is also handled. The refused answer comes
            // back wrapped in a red font tag.
            assertEquals("<font color='#ff0000'>This code has expired</font>", checkIn(scanner, "hermes=OLD1"));
        }
    }

    /**
     * Keeps the message of the last AccountErrorEvent it receives. Both the class and its handler
     * are public so that EventBus can register it and call it.
     */
    public static class Errors {
        public String message;
        @Subscribe
        public void onEvent(AccountErrorEvent e) {
            message = e.getMessage();
        }
    }

    /** No answer from the server: the connection error is posted. */
    @Test
    public void unreachableServerPostsConnectionError() throws Exception {
        SimpleScannerActivity scanner = SimpleScannerActivityTest.openFromTile();
        Errors errors = new Errors();
        EventBus.getDefault().register(errors);
        scanner.handleResult(new Result("hermes=H44", null, null, BarcodeFormat.QR_CODE));
        Robolectric.buildIntentService(HermesLoginService.class, shadowOf(scanner).getNextStartedService()).create().handleIntent();
        // The posted message is the app's own error_connecting_to_server string, not text from a
        // server.
        assertEquals(scanner.getString(com.velnevio.nagc2018.R.string.error_connecting_to_server), errors.message);
    }
}

/*
 * Robolectric tests of badge scanning. A scanner opened from its tile is handed a QR Result
 * directly, and the tests check what is posted to the badging service, which toast appears and
 * that the scanner finishes. The request runs on Rx's io thread, so awaitAnswer sleeps and idles
 * the main looper until the scanner finishes. appTurbo decodes the posted token so it can be
 * compared with the plain event, account, e-mail and action.
 */
package com.velnevio.mydefaultpname.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivityTest;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/** A scanned badge code (badging=) is sent to the badge service with the account's appTurbo; the service's message is shown and the scanner closes. */
@RunWith(RobolectricTestRunner.class)
public class BadgeScanViewModelTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Opens the scanner the way its own test does, then sets the account e-mail, which becomes the
     * third field of the appTurbo.
     */
    private static SimpleScannerActivity scanner() throws Exception {
        SimpleScannerActivity scanner = SimpleScannerActivityTest.openFromTile();
        EventScribeApplication.getAccountDetails().setAccountEmail("ada@example.org");
        return scanner;
    }

    /** The request runs on Rx's io thread; its answer comes back on the main looper. */
    private static void awaitAnswer(SimpleScannerActivity scanner) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds. It stops as soon as the scanner is
        // finishing, since the tested answers close it.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The appTurbo sent (Base64 of event|account|email|action). */
    private static String appTurbo(String sent) throws Exception {
        // Takes everything after "appTurbo=" to the end of the body, so it must be the last
        // parameter; 9 is the length of that prefix. The value is URL-decoded before it is
        // Base64-decoded.
        String value = URLDecoder.decode(sent.substring(sent.indexOf("appTurbo=") + 9), "UTF-8");
        return new String(Base64.decode(value, Base64.DEFAULT));
    }

    @Test
    public void scannedBadgeIsSentAndAnswerShown() throws Exception {
        SimpleScannerActivity scanner = scanner();
        try (StandInServer server = SampleEvent.server()) {
            // A code with a single action is sent without a choice dialog. Its badging value B42
            // becomes the first form field.
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print&badging=B42", null, null, BarcodeFormat.QR_CODE));
            awaitAnswer(scanner);
            List<String> sent = server.posted("www.portal.example", "/app/services/badging2021-01.asp");
            assertTrue(sent.get(0).startsWith("badging=B42&"));
            assertEquals("8136|1001|ada@example.org|print", appTurbo(sent.get(0)));
        }
        assertEquals("Badge B42 sent to the printer", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    /** A code with several actions lets the user pick one; the picked option's action is sent. */
    @Test
    public void pickedActionIsSent() throws Exception {
        SimpleScannerActivity scanner = scanner();
        try (StandInServer server = SampleEvent.server()) {
            // Three actions make the scanner show an options dialog. Tapping tvRePrintBadge sends
            // "reprint" as the fourth appTurbo field.
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print,reprint,support&badging=B42", null, null, BarcodeFormat.QR_CODE));
            Dialog options = ShadowDialog.getLatestDialog();
            options.findViewById(R.id.tvRePrintBadge).performClick();
            awaitAnswer(scanner);
            assertEquals("8136|1001|ada@example.org|reprint", appTurbo(server.posted("www.portal.example", "/app/services/badging2021-01.asp").get(0)));
        }
        assertTrue(scanner.isFinishing());
    }

    /** Cancel in the options closes the scanner without sending. */
    @Test
    public void cancelledOptionsSendNothing() throws Exception {
        SimpleScannerActivity scanner = scanner();
        try (StandInServer server = SampleEvent.server()) {
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print,reprint&badging=B42", null, null, BarcodeFormat.QR_CODE));
            // Cancel closes the scanner immediately, so no wait is needed before the checks.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
            assertTrue(scanner.isFinishing());
            assertTrue(server.posted("www.portal.example", "/app/services/badging2021-01.asp").isEmpty());
        }
    }

    /** Offline: the no-internet message, nothing sent; a badge the service doesn't answer for: the failure's message. The scanner closes. */
    @Test
    public void failedScanShowsError() throws Exception {
        SimpleScannerActivity scanner = scanner();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) scanner.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the scanner report no connection. The saved info is
        // restored before the second scan.
        shadowOf(network).setActiveNetworkInfo(null);
        try (StandInServer server = SampleEvent.server()) {
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print&badging=B42", null, null, BarcodeFormat.QR_CODE));
            awaitAnswer(scanner);
            assertEquals(scanner.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
            assertTrue(server.posted("www.portal.example", "/app/services/badging2021-01.asp").isEmpty());
            shadowOf(network).setActiveNetworkInfo(online);
            scanner.handleResult(new Result("https://www.portal.example/badge?action=print&badging=B77", null, null, BarcodeFormat.QR_CODE));
            // The offline toast's text is kept so the loop can wait until a new toast replaces it.
            String offline = ShadowToast.getTextOfLatestToast();
            // Waits up to about 5 seconds for the next toast, which is the failure raised by the
            // server's answer for B77.
            for (int i = 0; i < 100 && offline.equals(ShadowToast.getTextOfLatestToast()); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scanner.isFinishing());
        // The failure's own message text is what the toast shows.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("End of input"));
    }

    /** A code without "&" (no badging value after the actions) is ignored: no crash, nothing sent. */
    @Test
    public void codeWithoutAmpersandSendsNothing() throws Exception {
        SimpleScannerActivity scanner = scanner();
        try (StandInServer server = SampleEvent.server()) {
            // The code has no "&" after its action and so no badging value. The scan must neither
            // crash nor post anything.
            scanner.handleResult(new Result("https://www.portal.example/badging?action=print", null, null, BarcodeFormat.QR_CODE));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(server.posted("www.portal.example", "/app/services/badging2021-01.asp").isEmpty());
        }
    }
}

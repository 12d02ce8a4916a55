/*
 * Drives self check-in from end to end. The helper opens presentation 101's page as the logged-in
 * sample account, runs ScanWithArgsRequest with account 1001 and "Global", and builds the
 * CheckInScannerActivity from the intent that request started. Each test then passes decoded QR
 * text to handleResult, as the camera would, while the sample event's server runs. The answer
 * arrives asynchronously, so the tests poll the posted requests or the latest dialog and idle the
 * main looper between polls.
 */
package com.velnevio.mydefaultpname.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.permissions.ScanWithArgsRequest;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Self check-in: the scanner (opened by ScanWithArgsRequest through Navigator.openSelfCheckIn) sends the scanned presentation code; the answer shows in CheckInDialog. */
@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** The scanner that the self check-in on presentation 101's page opens, logged in as the sample account. */
    private static CheckInScannerActivity selfCheckInScanner() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Stores presentation 101 so the page can open it and the dialog's status line can name
        // it.
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        // Granted before request(), so the next activity the page started is read as the scanner
        // intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        PresentationDisplayActivity page = Robolectric.buildActivity(PresentationDisplayActivity.class,
                new Intent(app, PresentationDisplayActivity.class).putExtra("presentationID", "101")).setup().get();
        // What the self check-in button (menu/items/AccountCheckInClickListener) runs.
        new ScanWithArgsRequest(page, "1001", "Global").request();
        // The scanner is built from the exact intent ScanWithArgsRequest started, so it receives
        // the account and scope arguments as it would on a device.
        Intent scan = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(CheckInScannerActivity.class, scan).setup().get();
    }

    @Test
    public void scannedPresentationCodeShowsCheckInDialog() throws Exception {
        CheckInScannerActivity scanner = selfCheckInScanner();
        try (StandInServer server = SampleEvent.server()) {
            // The camera is a device: its decoded text goes to the scanner's result handler.
            scanner.handleResult(new Result("https://www.conference-portal.example/checkin?session=5", null, null, BarcodeFormat.QR_CODE));
            // A code with a session parameter but no presentation parameter produces the
            // unrecognized-presentation toast instead of a check-in.
            assertEquals(scanner.getString(R.string.unrecognized_presentation_qr), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            scanner.handleResult(new Result("https://www.conference-portal.example/checkin?presentation=101", null, null, BarcodeFormat.QR_CODE));
            // Polls for up to 200 × 50 ms = 10 s. The main looper is idled each round so the
            // callback that shows the dialog gets to run.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof CheckInDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The body must carry presentation 101 from the scanned code, source Self, and account
            // 1001, the account passed to ScanWithArgsRequest.
            assertTrue(server.posted("www.eventapp.example", "/app/checkins/checkIn2019-01.asp").get(0).contains("presentationID=101&source=Self&accountIdUser=1001"));
        }
        // Read after the server is closed; the polling loop above already waited for this dialog
        // to be the latest one.
        CheckInDialog dialog = (CheckInDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ada Byron", ((TextView) dialog.findViewById(R.id.check_in_name)).getText().toString());
        assertEquals("Checked in to Gene Panels in Practice", ((TextView) dialog.findViewById(R.id.check_in_status)).getText().toString());
    }

    @Test
    public void scannedTextIsSentUrlEncoded() throws Exception {
        CheckInScannerActivity scanner = selfCheckInScanner();
        try (StandInServer server = SampleEvent.server()) {
            // Its Base64 holds a '+' and a '/'.
            scanner.handleResult(new Result("https://www.conference-portal.example/~events/checkin?presentation=101", null, null, BarcodeFormat.QR_CODE));
            // Waits for the first post instead of a dialog, because only the request body is
            // checked here.
            for (int i = 0; i < 200 && server.posted("www.eventapp.example", "/app/checkins/checkIn2019-01.asp").isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String query = server.posted("www.eventapp.example", "/app/checkins/checkIn2019-01.asp").get(0);
            // Parsing the body as a query string URL-decodes it, and Android's getQueryParameter
            // turns an unescaped '+' into a space. Getting the exact Base64 text back therefore
            // shows its '+' and '/' were sent percent-encoded.
            assertEquals("aHR0cHM6Ly93d3cuY29uZmVyZW5jZS1wb3J0YWwuZXhhbXBsZS9+ZXZlbnRzL2NoZWNraW4/cHJlc2VudGF0aW9uPTEwMQ==",
                    Uri.parse("https://www.eventapp.example/app/checkins/checkIn2019-01.asp?" + query).getQueryParameter("scanURL"));
        }
    }
}

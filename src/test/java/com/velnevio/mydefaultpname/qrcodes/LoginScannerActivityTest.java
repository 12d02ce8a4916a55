/*
 * Tests QR login through LoginScannerActivity. The first test turns off the logged-in flag,
 * enables QR login, and gives the app a camera and the camera permission. It opens the login
 * screen and taps scan, then hands the scanner a decoded code carrying a Base64 appuser value. The
 * test then expects the banner screen, a post naming the account, and a stored logged-in account.
 * The second test checks that a code with no appuser value shows the unrecognized-login toast and
 * finishes the scanner.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** QR login: the login screen's scan button opens the scanner; a scanned appuser= code logs its account in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScannerActivityTest {

    @After
    public void forget() throws Exception {
        // Clears the logged-in event, since the first test changes the login state.
        SampleEvent.forget();
    }

    @Test
    public void scannedAppUserCodeLogsIn() throws Exception {
        // Starts from a logged-in event so its stored data exists before login is turned off.
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        AppInfo info = EventScribeApplication.getAppInfo();
        // Logged out, with setLoginQr("1") written to the stored app info, so the login screen
        // offers the scan button.
        info.setLoggedIn(false);
        info.setLoginQr("1");
        new AppInfoDao(app).update(info);
        // Drops the cached app info so the login screen reads the updated row.
        EventScribeApplication.clearCachedInfo();
        // The scanner needs a camera feature and a granted permission, otherwise no scanner would
        // open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Runs the login's AsyncTasks inline so the post and the account save finish before the
        // asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (StandInServer server = SampleEvent.server()) {
            DelegatedActivity login = Robolectric.buildActivity(DelegatedActivity.class,
                    HomeIntentFactory.getInstance().createLoginIntent(app)).setup().get();
            // The scan button starts the scanner; its intent is captured and the scanner is built
            // from it.
            login.findViewById(R.id.scanQR).performClick();
            Intent scan = shadowOf(login).getNextStartedActivity();
            LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class, scan).setup().get();
            // The camera is a device: its decoded text goes to the scanner's result handler.
            String code = Base64.encodeToString("1001|8136|56|Ada|x|1".getBytes(), Base64.NO_WRAP);
            // The decoded text is handed straight to handleResult; its appuser value is the Base64
            // encoding, without line wraps, of a "|"-separated record whose first field, 1001, is
            // the account id.
            scanner.handleResult(new Result("https://www.conference-portal.example/qr?appuser=" + code, null, null, BarcodeFormat.QR_CODE));
            // Drains the main looper so the login's follow-up work runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(BannerActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
            // The launch post carries aid=1001, taken from the scanned record.
            assertTrue(server.posted("www.conference-portal.example", "/app/accounts/Launchpad2019-01.asp").get(0).contains("aid=1001"));
        }
        // Clears the cache again so the asserts read what login stored, not cached values.
        EventScribeApplication.clearCachedInfo();
        assertTrue(EventScribeApplication.getAppInfo().isLoggedIn());
        assertEquals("1001", EventScribeApplication.getAccountDetails().getAccountID());
    }

    @Test
    public void shortCodeWithoutAppUserIsUnrecognized() throws Exception {
        // Only the permission is granted here; the scanner is built with no intent and no login
        // screen.
        SampleEvent.loggedIn();
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class).setup().get();
        // A short code without an appuser value is rejected.
        scanner.handleResult(new Result("abc", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.unrecognized_login_qr), ShadowToast.getTextOfLatestToast());
        // After the toast, the scanner finishes itself.
        assertTrue(scanner.isFinishing());
    }
}

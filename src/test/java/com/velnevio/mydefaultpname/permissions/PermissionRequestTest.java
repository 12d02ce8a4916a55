/*
 * Robolectric tests of the camera permission answer after the login screen's QR button is pressed.
 * The @Before method makes the app logged out with QR login on, reports a camera and denies its
 * permission. It then opens the login screen, clicks the QR button and checks that CAMERA is
 * requested with code 1. Each test then calls onRequestPermissionsResult directly with one answer
 * and checks what opens: the scanner, the camera-disabled dialog leading to the app's settings
 * page, or nothing.
 */
package com.velnevio.mydefaultpname.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The camera request of the login screen's QR button (LoginScannerRequest) when the camera is not yet allowed: the system asks, the answer decides. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private StandInServer server;
    /**
     * The login screen built in setup, which each test answers through onRequestPermissionsResult.
     */
    private DelegatedActivity login;

    @Before
    public void loginScreenAsks() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        AppInfo info = EventScribeApplication.getAppInfo();
        // The stored AppInfo is updated and the cached copy cleared, so screens built afterwards
        // read the logged-out, QR-enabled state.
        info.setLoggedIn(false);
        info.setLoginQr("1");
        new AppInfoDao(app).update(info);
        EventScribeApplication.clearCachedInfo();
        // A camera is present but its permission is denied, so the QR click must ask for
        // permission instead of opening the scanner.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        server = SampleEvent.server();
        login = Robolectric.buildActivity(DelegatedActivity.class, HomeIntentFactory.getInstance().createLoginIntent(app)).setup().get();
        login.findViewById(R.id.scanQR).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(1, asked.requestCode);
        // Reading the recorded start here clears it, so each test's next started activity is only
        // what its answer opens.
        shadowOf(login).getNextStartedActivity(); // the system's question
    }

    @After
    public void forget() throws Exception {
        server.close();
        SampleEvent.forget();
    }

    @Test
    public void grantedOpensTheScanner() {
        // The shadow's grant makes later permission checks agree with the granted result passed
        // in.
        shadowOf(EventScribeApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant for request code 1 starts LoginScannerActivity.
        assertEquals(LoginScannerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedShowsTheCameraDialog() {
        // A denial posts the camera-disabled dialog, hence the idle before looking for it.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(login.getString(R.string.camera_disabled_title), shadowOf(dialog).getTitle().toString());
        // The idle after the click lets the settings intent be started before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Yes: the app's settings page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void otherRequestsAnswerOrAnInterruptedQuestionOpensNothing() {
        // Code 3 is not the camera request's code 1, so even a grant for it starts nothing and
        // shows no dialog.
        login.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Empty arrays are handled like a refusal: no activity starts, but the camera-disabled
        // dialog appears.
        login.onRequestPermissionsResult(1, new String[0], new int[0]); // the system cancelled its question
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.camera_disabled_title), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }
}

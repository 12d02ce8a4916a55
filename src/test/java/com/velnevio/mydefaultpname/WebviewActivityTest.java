package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.stubs.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Website-initiated login: the page hands the account id to Android.sendData; the launchpad's answer is stored and home opens. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** The web login page, as the alternative-login intent opens it. */
    private static WebviewActivity loginPage() {
        return Robolectric.buildActivity(WebviewActivity.class, new Intent(EventScribeApplication.getInstance(), WebviewActivity.class)
                .putExtra("webviewUrl", "https://www.conference-portal.example/upload/app/8136/venue.html").putExtra("isLogin", true)).setup().get();
    }

    /** What the page's script does: Android.sendData(payload). */
    private static void sendData(WebviewActivity a, String payload) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(com.velnevio.nagc2018.R.id.social_webview)).getJavascriptInterface("Android");
        bridge.getClass().getDeclaredMethod("sendData", String.class).invoke(bridge, payload);
    }

    @Test
    public void javascriptLoginStoresAccount() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The intent LoginEntryScreen's alternative-login button builds.
        Intent login = new Intent(EventScribeApplication.getInstance(), WebviewActivity.class)
                .putExtra("webviewUrl", "https://www.conference-portal.example/upload/app/8136/venue.html")
                .putExtra("compasseOnlyExtra", false).putExtra("isLogin", true);
        WebviewActivity a = Robolectric.buildActivity(WebviewActivity.class, login).setup().get();
        try (StandInServer server = SampleEvent.server()) {
            sendData(a, "1001");
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Ada", new AccountDao(a).findFirst(new QueryParams()).getAccountFirstName());
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    /** An id the launchpad doesn't know: its error answer is shown, nothing is stored, the page stays. */
    @Test
    public void refusedLoginShowsError() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WebviewActivity a = loginPage();
        try (StandInServer server = SampleEvent.server()) {
            sendData(a, "999");
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(new AccountDao(a).findFirst(new QueryParams()).getAccountFirstName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The page's bridge calls sendData on its own thread: the login starts on the main thread, its screen locked in its orientation. */
    @Test
    public void bridgeThreadStartsLoginLocked() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the login stays under way
        WebviewActivity a = loginPage();
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                sendData(a, "1001");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, a.getRequestedOrientation());
    }

    /** A page of another site, reached from the login page, can't log in through the bridge. */
    @Test
    public void otherSitesPageCannotLogIn() throws Exception {
        SampleEvent.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WebviewActivity a = loginPage();
        ((WebView) a.findViewById(com.velnevio.nagc2018.R.id.social_webview)).loadUrl("https://www.events-app.example/elsewhere.html");
        try (StandInServer server = SampleEvent.server()) {
            sendData(a, "1001");
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(new AccountDao(a).findFirst(new QueryParams()).getAccountFirstName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

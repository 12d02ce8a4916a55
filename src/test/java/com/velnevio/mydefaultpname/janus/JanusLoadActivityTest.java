package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsSearchFragment;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The event finder: Janus data and event list from the stand-in, the finder's screens, an event's load. */
@RunWith(RobolectricTestRunner.class)
public class JanusLoadActivityTest {

    private StandInServer server;

    @Before
    public void eventList() throws Exception {
        server = SampleEvent.server();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the lists' searches in line
        // Runs the download service on the test thread with an empty intent.
        Robolectric.buildIntentService(JanusDownloadService.class, new Intent()).create().handleIntent();
        // The container work it queues ends before a screen is up: its event would open the login entry in a test's midst.
        WorkManager work = WorkManager.getInstance(EventScribeApplication.getInstance());
        // Polls at most 300 rounds of 100 ms, reading the first entry for "containerWork" until
        // its state is finished.
        for (int i = 0; i < 300 && !work.getWorkInfosForUniqueWork("containerWork").get().get(0).getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the work's end is posted to the main thread
            Thread.sleep(100);
        }
    }

    /**
     * Controllers of every activity that start built, kept in order of creation.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void forget() throws Exception {
        // Each screen is paused, stopped and destroyed so that its bus subscriptions end before
        // the next test posts events.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy(); // off the bus
        server.close();
        SampleEvent.forget();
    }

    /**
     * Idles first so that pending fragment transactions commit before the holder is queried.
     */
    static Fragment shown(JanusLoadActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Waits for the queued container work's result: the event's start screen. */
    static Intent started(android.app.Activity a) throws InterruptedException {
        Intent next = null;
        // Polls at most 300 rounds of 100 ms and returns null if nothing started in time; the
        // caller's assertions then fail on it.
        for (int i = 0; i < 300 && (next = shadowOf(a).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return next;
    }

    @Test
    public void findEventLoadsTheChosenEvent() throws Exception {
        JanusLoadActivity a = start(JanusLoadActivity.class, null);
        JanusFindEventsFragment find = (JanusFindEventsFragment) shown(a);
        assertEquals("Find an Event", ((TextView) find.getView().findViewById(R.id.find_event)).getText().toString());
        find.getView().findViewById(R.id.find_event).performClick();
        JanusAppsSearchFragment search = (JanusAppsSearchFragment) shown(a);
        RecyclerView list = search.getView().findViewById(R.id.recycler_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // Position 0 picks the single row; the view and parent arguments are passed as null.
        search.onItemClick(null, null, 0, 0);
        assertEquals(0, loginEntry(started(a)));
    }

    /** The event's start before its login: the login entry (DelegatedActivity, delegate 0). */
    static int loginEntry(Intent start) {
        assertEquals(DelegatedActivity.class.getName(), start.getComponent().getClassName());
        return start.getIntExtra("activityDelegateExtraId", -1);
    }

    static int rows(Fragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.recycler_list)).getAdapter().getItemCount();
    }

    @Test
    public void menuListsUpcomingAndMyEvents() {
        JanusLoadActivity a = start(JanusLoadActivity.class, null);
        a.onMenuAction("101");
        assertEquals(1, rows(shown(a)));
        a.onMenuAction("102");
        assertEquals(0, rows(shown(a)));
        // Saving event 8136 the way a login would makes it count among my events.
        JanusEventId loggedIn = new JanusEventId(); // what a login stores
        loggedIn.setJanusEventId("8136");
        new JanusEventIdStore(a).save(loggedIn);
        a.onMenuAction("102");
        assertEquals(1, rows(shown(a)));
    }

    @Test
    public void settingsRefreshAndUnlockCode() throws Exception {
        JanusLoadActivity a = start(JanusLoadActivity.class, null);
        a.onMenuAction("104");
        View settings = shown(a).getView();
        settings.findViewById(R.id.refresh).performClick();
        // The refresh leaves the stored download time at 0.
        assertEquals(0L, StringUtils.getPreferences().getLong("janusDownloadTime", -1));
        settings.findViewById(R.id.unlock_event).performClick();
        Intent unlock = shadowOf(a).getNextStartedActivity();
        UnlockCodePopup popup = start(UnlockCodePopup.class, unlock);
        ((TextView) popup.findViewById(R.id.unlock_code)).setText("nope");
        popup.findViewById(R.id.continue_tv).performClick();
        assertEquals("nope is not a valid unlock code.", ((TextView) popup.findViewById(R.id.message_tv)).getText().toString());
        ((TextView) popup.findViewById(R.id.unlock_code)).setText("SAMPLE18");
        popup.findViewById(R.id.continue_tv).performClick();
        // SAMPLE18 is accepted, so the popup finishes and the event's login entry follows.
        assertTrue(popup.isFinishing());
        assertEquals(0, loginEntry(started(a)));
    }

    /** The finder's toolbar QR item (camera granted) opens the scanner; the camera's decoded text goes to its result handler. */
    JanusQrScannerActivity scan(String text) {
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Both the camera feature and the permission are in place before the finder is built, so
        // the QR item reaches the scanner.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        JanusLoadActivity a = start(JanusLoadActivity.class, null);
        shadowOf(a).clickMenuItem(R.id.qr);
        JanusQrScannerActivity scanner = start(JanusQrScannerActivity.class, shadowOf(a).getNextStartedActivity());
        scanner.handleResult(new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        return scanner;
    }

    static String base64(String s) {
        // NO_WRAP keeps the encoding on one line, so no newline ends up inside the scanned text.
        return android.util.Base64.encodeToString(s.getBytes(), android.util.Base64.NO_WRAP);
    }

    @Test
    public void scannedAppUserCodeLogsInThroughLoginService() {
        // A pipe-separated payload behind "appuser="; its first field comes back as the login
        // service's accountIdExtra.
        JanusQrScannerActivity scanner = scan("appuser=" + base64("1001|8136|56|Ada|k8136|1"));
        Intent login = shadowOf(scanner).getNextStartedService();
        assertEquals("1001", login.getStringExtra("accountIdExtra"));
        Robolectric.buildIntentService(com.velnevio.mydefaultpname.login.LoginService.class, login).create().handleIntent();
        // Idling delivers the service's posted results on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner takes the service's LoginSuccessEvent to the event's start.
        assertEquals(com.velnevio.mydefaultpname.BannerActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // Drops the cached app info so that isLoggedIn is read again from what the login stored.
        EventScribeApplication.clearCachedInfo();
        assertTrue(EventScribeApplication.getAppInfo().isLoggedIn());
    }

    @Test
    public void scannedEventCodeLoadsTheEvent() throws Exception {
        JanusQrScannerActivity scanner = scan("afp=" + base64("8136|k8136|1"));
        // The container work's ContainerLoadEvent opens the event (the finder below, registered first, takes it).
        assertEquals(0, loginEntry(started(scanner)));
    }

    @Test
    public void scannedEventCodeWithWrongKeyIsRefused() {
        // Same payload as the accepted event code except for the second field, so that field alone
        // decides the refusal.
        JanusQrScannerActivity scanner = scan("afp=" + base64("8136|wrong|1"));
        assertEquals("This QR code was not recognized.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }
}

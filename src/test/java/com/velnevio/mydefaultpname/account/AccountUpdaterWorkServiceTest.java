package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.gdpr.GdprDownloaderService;
import com.velnevio.stubs.StandInServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account refresh downloads the signed-in account again; the server's lock data locks it: the screens show the lock's message and close. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdaterWorkServiceTest {

    /**
     * Both subscriber methods fill this list in arrival order; the first test expects one entry, a
     * lock event, so no AccountUpdatedEvent may arrive while registered.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AccountLockEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(AccountUpdatedEvent event) {
        events.add(event);
    }

    @Test
    public void refreshedAccountIsLocked() throws Exception {
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Registration comes before the service runs so the lock event is not missed; the finally
        // block unregisters even when an assertion fails, since the default bus is shared.
        EventBus.getDefault().register(this);
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            assertTrue(new ContainerDownloader("8136").download());
            StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute();
            StringUtils.saveEventIds("8136", "56");
            // Drops the cached app info so later getters read the rows just written.
            EventScribeApplication.clearCachedInfo();
            AccountDetails account = new AccountDetails();
            account.setAppEventID("8136");
            account.setAccountEventID("8136");
            account.setAccountClientID("56");
            account.setAccountID("1004");
            // Account 1004 becomes the current account, which the refresh downloads again.
            EventScribeApplication.setAccountDetails(account);
            // The screen opens before the refresh, so it is on screen when the lock arrives.
            ShareInfoActivity screen = Robolectric.buildActivity(ShareInfoActivity.class,
                    new Intent(app, ShareInfoActivity.class)).setup().get();

            Robolectric.buildIntentService(GdprDownloaderService.class, new Intent().putExtra("eventId", "8136")).create().handleIntent();
            List<WorkInfo> infos = null;
            // Polls at most 300 times with 100 ms sleeps, about 30 seconds, idling the main looper
            // each round, and stops once the first WorkInfo of the unique work reports a finished
            // state.
            for (int i = 0; i < 300 && (infos == null || infos.isEmpty() || !infos.get(0).getState().isFinished()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AccountUpdater").get();
            }
            assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
            // The open screen shows the lock's message; its OK closes the app's screens.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("This account is locked.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            // A screen opened later (the refreshed account is the app's) shows it as well.
            Robolectric.buildActivity(ShareInfoActivity.class, new Intent(app, ShareInfoActivity.class)).setup();
            // assertNotSame shows that the later screen built its own dialog, so the first dialog
            // is no longer the latest.
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            assertEquals("This account is locked.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Checked after unregistering, so the count covers the whole run.
        assertEquals(1, events.size());
        AccountLockEvent lock = (AccountLockEvent) events.get(0);
        assertTrue(lock.getLock().isLocked());
        assertEquals("This account is locked.", lock.getLock().getMessage());
        QueryParams qp = new QueryParams();
        qp.put("appEventID", "8136");
        // The row for app event 8136 now carries the refreshed first name, Lin.
        assertEquals("Lin", new AccountDao(app).findFirst(qp).getAccountFirstName());
    }

    /** Lock data rules; a refresh the server refuses stores nothing, one it answers keeps the device's choices. */
    @Test
    public void lockRulesAndRefusedRefresh() throws Exception {
        // "true" counts as locked.
        assertTrue(new AccountLock("true").isLocked());
        // "1" carries no message part, so the message is null.
        assertNull(new AccountLock("1").getMessage());
        // A leading "0" is not locked, even with text after it.
        assertFalse(new AccountLock("0@@@Locked").isLocked());
        assertFalse(new AccountLock(null).isLocked());
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            assertTrue(new ContainerDownloader("8136").download());
            Conference conference = Conference.getConference("8136");
            // With no account id there is nothing to refresh.
            assertFalse(new AccountUpdater(conference, null, "8136", "56").shouldDownload());
            AccountUpdater refused = new AccountUpdater(conference, "999", "8136", "56");
            assertTrue(refused.shouldDownload());
            // The server refuses id 999, so download returns false and the table stays empty.
            assertFalse(refused.download());
            AccountDao dao = new AccountDao(EventScribeApplication.getInstance());
            assertNull(dao.findFirst(new QueryParams()));
            // One the server answers keeps the start's choices, which only the device knows.
            AccountDetails device = new AccountDetails();
            device.setAppEventID("8136");
            device.setAppClientID("56");
            device.setPosterQualitySet(true);
            device.setAccountShareOptionSet(true);
            // A device-only row with the poster quality and share option flags set, stored before
            // the refresh.
            dao.save(device);
            assertTrue(new AccountUpdater(conference, "1001", "8136", "56").download());
            AccountDetails refreshed = dao.findFirst(new QueryParams());
            assertEquals("Ada", refreshed.getAccountFirstName());
            // Both flags survive the refresh, so the download updates the device's row without
            // dropping its choices.
            assertTrue(refreshed.isPosterQualitySet() && refreshed.isAccountShareOptionSet());
        }
    }
}

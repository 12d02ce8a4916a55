/*
 * Checks the event info flow in two steps: the unique EventInfoWork is enqueued and waited for,
 * then a RetrieveData intent it started is run by hand. The test object subscribes to EventBus
 * only around those hand runs, collecting status events in downloaded and failure events in
 * failed. The retry test closes the server right after loading, so every fetch fails.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.AttendeeRepository;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.event.DownloadFailedEvent;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.stubs.StandInServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event info work starts RetrieveData for each type not in place; the attendees (type 4) land in the database. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveEventInfoWorkServiceTest {

    /**
     * Filled by the subscriber methods; JUnit builds a new test object per test, so each test
     * starts with empty lists.
     */
    public final List<Integer> downloaded = new ArrayList<>();
    public final List<Integer> failed = new ArrayList<>();

    /**
     * Called by EventBus only while this object is registered; it records each download status
     * event's value.
     */
    @Subscribe
    public void onEvent(DownloadStatusEvent event) {
        downloaded.add(event.getStatus());
    }

    @Test
    public void downloadsEnabledTypes() throws Exception {
        EventScribeApplication app = EventScribeApplication.getInstance();
        try (StandInServer server = loadEvent()) {
            Navigator.enqueueEventInfoWork(app, "8136");
            for (int i = 0; i < 300 && !finished(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("EventInfoWork").get().get(0).getState());
            Intent attendees = null;
            // Drains all started services and keeps the last one with downloadTypeExtra 4; an
            // intent without the extra reads as 0.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getIntExtra("downloadTypeExtra", 0) == 4) attendees = started;
            }
            assertNotNull(attendees);
            // Registered just around the hand run, so only events from this RetrieveData run are
            // counted.
            EventBus.getDefault().register(this);
            Robolectric.buildIntentService(RetrieveData.class, attendees).create().handleIntent();
            EventBus.getDefault().unregister(this);
        }
        assertTrue(downloaded.contains(4));
        // The local server's data gives three attendees, one of them id 9001 named Ada.
        assertEquals(3, new AttendeeRepository(app).query(new QueryParams()).size());
        assertEquals("Ada", new AttendeeRepository(app).findById("9001").getFirstName());
    }

    /** Without the server, a failed type is started again with the next retry count, up to three. */
    @Test
    public void failedDownloadIsRetried() throws Exception {
        EventScribeApplication app = EventScribeApplication.getInstance();
        // Loads the event, then closes the server straight away, so the download below cannot
        // reach it.
        loadEvent().close();
        EventBus.getDefault().register(this);
        Intent intent = new Intent().putExtra("eventId", "8136").putExtra("downloadTypeExtra", 4).putExtra("retryCounter", 2);
        Robolectric.buildIntentService(RetrieveData.class, intent).create().handleIntent();
        Intent retry = shadowOf(app).getNextStartedService();
        // The failure started the same type again, with the counter raised from 2 to 3.
        assertEquals(3, retry.getIntExtra("retryCounter", 0));
        Robolectric.buildIntentService(RetrieveData.class, retry).create().handleIntent();
        EventBus.getDefault().unregister(this);
        assertNull(shadowOf(app).getNextStartedService());
        // Both runs, at 2 and at 3, post a failure with status 4.
        assertEquals(Arrays.asList(4, 4), failed);
        assertTrue(new AttendeeRepository(app).query(new QueryParams()).isEmpty());
    }

    @Subscribe
    public void onEvent(DownloadFailedEvent event) {
        failed.add(event.getStatus());
    }

    /** The sample event's app, config and an account, as the start leaves them. */
    private static StandInServer loadEvent() throws Exception {
        // The data directory comes from the standin.data system property and defaults to
        // stubs/data.
        StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start();
        assertTrue(new ContainerDownloader("8136").download());
        assertTrue(StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute());
        AccountDetails account = new AccountDetails();
        account.setAppEventID("8136");
        account.setAccountID("1001");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        return server;
    }

    /**
     * True once the first EventInfoWork entry is in a finished state, whether it succeeded, failed
     * or was cancelled.
     */
    private boolean finished() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(EventScribeApplication.getInstance()).getWorkInfosForUniqueWork("EventInfoWork").get();
        return !infos.isEmpty() && infos.get(0).getState().isFinished();
    }
}

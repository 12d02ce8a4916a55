/*
 * Robolectric tests that start MenuActivity and watch the unique work named "BackgroundService"
 * that each screen start enqueues. The first run writes one BackgroundLog per service for event
 * 8136. After the test backdates those logs, a second start finds them due and starts the
 * services, which the test drains from the application's shadow. awaitWork polls WorkManager
 * because the work runs off the test thread and each start adds another run.
 */
package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.McLippertChecker;
import com.velnevio.stubs.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A screen's start runs the background work: the first run logs each service, a later one starts those whose timer has run out. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceWorkManagerTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void startsDueServices() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // The config gets an address and is saved, so McLippertChecker can be started. The other
        // test leaves the address out.
        config.setINetKa("https://www.conference-portal.example/upload/app/8136/venue.html");
        new ConfigInfoRepository(app).update(config);
        try (StandInServer server = SampleEvent.server()) {
            ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup();
            // One run must finish before the logs are read: nine logs for event 8136.
            awaitWork(1);
            BackgroundLogDao logs = new BackgroundLogDao(app);
            QueryParams event = new QueryParams();
            event.put("appEventID", "8136");
            assertEquals(9, logs.query(event).size());
            for (BackgroundLog log : logs.query(event)) { // six minutes ago: past the sample's 5-minute timers
                log.setLastDownloadedTimestamp(System.currentTimeMillis() - 6 * 60000L);
                logs.update(log);
            }
            // Stopping and starting the screen enqueues a second run after the first, so awaitWork
            // now waits for two.
            menu.pause().stop().start();
            awaitWork(2);
            List<String> started = new ArrayList<>();
            Intent analytics = null, keepAlive = null;
            // Drains every service intent started on the application. Each is recorded as its
            // class without the package prefix plus its downloadTypeExtra, which is 0 when the
            // extra is absent.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(i.getComponent().getClassName().replace("com.velnevio.mydefaultpname", "") + ":" + i.getIntExtra("downloadTypeExtra", 0));
                if (i.getComponent().getClassName().equals(Analytics.class.getName())) analytics = i;
                if (i.getComponent().getClassName().equals(McLippertChecker.class.getName())) keepAlive = i;
            }
            // Sorting makes the check independent of start order.
            started.sort(null);
            assertEquals("[.attendees.AttendeeDownloaderService:4, .booths.BoothDownloaderService:5, .config.RetrieveConfigInfoData:8, "
                    + ".posters.PosterDownloaderService:2, .presentations.PresentationDownloaderService:1, .service.Analytics:0, .service.McLippertChecker:0]", started.toString());
            // Both kept intents are run by hand with the server open. The analytics post must then
            // be sent once and name MenuActivity.
            Robolectric.buildIntentService(McLippertChecker.class, keepAlive).create().handleIntent();
            Robolectric.buildIntentService(Analytics.class, analytics).create().handleIntent();
            List<String> sent = server.posted("www.conference-portal.example", "/app/analytics/screenTimes.asp");
            assertTrue(sent.toString(), sent.size() == 1 && sent.get(0).contains("activityName=MenuActivity"));
        }
    }

    /** A log of an unknown service is skipped; the keep-alive is never due while the config names no address. */
    @Test
    public void skipsUnknownServiceAndKeepAliveWithoutAddress() throws Exception {
        SampleEvent.loggedIn();
        EventScribeApplication app = EventScribeApplication.getInstance();
        BackgroundLogDao logs = new BackgroundLogDao(app);
        // Two logs with no last download, so both look due: one with an unknown type and one of
        // type McLippert.
        for (String type : new String[] {"Bogus", "McLippert"}) {
            BackgroundLog log = new BackgroundLog();
            log.setServiceType(type);
            log.setAppEventID("8136");
            log.setAppClientID("56");
            logs.create(log); // never run: last download 0
        }
        // With no address in the config, the run still succeeds but starts no service.
        Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("menuId", 4)).setup();
        awaitWork(1);
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("BackgroundService").get().get(0).getState());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Waits until the screen's starts have run their work (runs are chained: APPEND). */
    private static void awaitWork(int runs) throws Exception {
        // Polls up to 300 times at 100 ms, about 30 seconds. On timeout it returns quietly and the
        // caller's asserts fail instead.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(EventScribeApplication.getInstance()).getWorkInfosForUniqueWork("BackgroundService").get();
            // Done only when exactly the expected number of runs exist and all have SUCCEEDED; any
            // other count keeps the loop waiting.
            if (infos.size() == runs && infos.stream().allMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED)) return;
            Thread.sleep(100);
        }
    }
}

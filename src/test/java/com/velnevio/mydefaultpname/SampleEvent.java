/*
 * Brings the test application into the state of event 8136 after login, and offers helpers that
 * store presentations and presenters or run downloads. Network work always happens inside a
 * try-with-resources block around server(), so the StandInServer is up only while a download runs
 * and is closed even when the download fails. loggedIn() is the usual first call of a test;
 * forget() is the matching @After call, because the app's database helper and cached records live
 * in static fields. Rows are written for event "8136" and client "56", the ids that loggedIn()
 * saves.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.stubs.StandInServer;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import java.util.concurrent.ThreadPoolExecutor;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import android.content.Intent;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.nio.file.Paths;

/** Test set-up: the sample event 8136 as the app has it after login (AppInfo, ConfigInfo, AccountDetails rows, loaded prefs). */
public final class SampleEvent {

    /** The stand-in on its fixed ports; waits while another build's tests hold them. */
    public static StandInServer server() throws Exception {
        // The loop ends only by returning a started server or by rethrowing. Once tries exceeds
        // 300, the 302nd failed bind is thrown, after about 150 s of 500 ms waits. Any exception
        // other than BindException passes out at once.
        for (int tries = 0; ; tries++) {
            try {
                return new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start();
            } catch (java.net.BindException e) {
                if (tries > 300) throw e;
                Thread.sleep(500);
            }
        }
    }

    public static void loggedIn() throws Exception {
        try (StandInServer server = server()) {
            new ContainerDownloader("8136").download();
            // Network callback 8 runs while the server is still open; the server closes when the
            // block ends, before the local rows are written.
            StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute();
        }
        // What LoginActivity does with the sample account's login answer.
        StringUtils.saveEventIds("8136", "56");
        // The cache is cleared so that getAppInfo() reads the row the downloads just wrote, and
        // loggedIn is set on that fresh copy.
        EventScribeApplication.clearCachedInfo();
        AppInfo app = EventScribeApplication.getAppInfo();
        app.setLoggedIn(true);
        new AppInfoDao(EventScribeApplication.getInstance()).update(app);
        AccountDetails account = new AccountDetails();
        account.setAppEventID("8136");
        account.setAppClientID("56");
        account.setAccountID("1001");
        account.setAccountEventID("8136");
        account.setAccountClientID("56");
        // This key, with event 8136, is what later requests carry, for example the send-info post
        // data that starts "k1001@@@8136".
        account.setAccountKey("k1001");
        account.setAccountAccessLevel("Premium");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        new ActivitySettingsWriter(EventScribeApplication.getInstance()).save(new SettingsInfo()); // the start's default settings (ContainerWorkService)
        // Cleared again so that later reads load the account and settings rows written above, not
        // copies cached before them.
        EventScribeApplication.clearCachedInfo();
    }

    /** The settings row that loggedIn() stored (the launcher's defaults), published. */
    public static SettingsInfo settings() {
        SettingsInfo s = com.velnevio.mydefaultpname.utils.EventHelper.getSettingsInfo(EventScribeApplication.getInstance());
        // Publishing puts the row read from the database into the app's cache, so code that reads
        // the cached settings sees the object the caller gets.
        EventScribeApplication.setSettingsInfo(s);
        return s;
    }

    /** After a test: the app keeps its database helper and records in static fields, which outlive the test's application. */
    public static void forget() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        // The static field is reached through reflection with setAccessible; a null means no
        // helper was opened, and only the field and the caches are reset.
        DatabaseHelper open = (DatabaseHelper) helper.get(null);
        if (open != null) open.close();
        helper.set(null, null);
        EventScribeApplication.clearCachedInfo();
    }

    /** Waits (up to 10 s) until the app's background executor has run every task handed to it. */
    public static void backgroundDone() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutors.executor;
        // Up to 100 passes of 100 ms, 10 s in all. It returns when the completed count reaches the
        // task count or when the passes run out, without an error either way.
        for (int i = 0; i < 100 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(100);
        }
    }

    /** Runs the event's downloads of these types (RetrieveData, as Navigator.startDataRetrieval starts it) from the stand-in's sample data. */
    public static void downloaded(int... types) throws Exception {
        try (StandInServer server = server()) {
            for (int type : types) {
                Intent intent = new Intent(EventScribeApplication.getInstance(), RetrieveData.class).putExtra("eventId", "8136").putExtra("downloadTypeExtra", type);
                // handleIntent runs the service's work on the test thread, so each type finishes
                // before the next starts and all finish before the server closes.
                Robolectric.buildIntentService(RetrieveData.class, intent).create().handleIntent();
            }
        }
    }

    /** Stores a presentation of the event's schedule ("P"), with the bookmark button (action 3) of the config's menu. */
    public static void presentation(String id, String title, String authors) {
        PresentationData data = new PresentationData();
        data.setAppEventID("8136");
        data.setAppClientID("56");
        data.setId(id);
        data.setTitle(title);
        data.setTitleSorting(title);
        data.setPresentationAuthors(authors);
        data.setScheduleCode("P");
        data.setButtons("3,0,0,0,0");
        new PresentationManager(EventScribeApplication.getInstance(), Conference.getConference("8136")).save(data);
    }

    /** Stores a presenter and the schedule row that links them to a presentation. */
    public static void presenter(String presentationId, String presenterId, String fullName) throws SQLException {
        DatabaseHelper db = DatabaseHelper.getHelper(EventScribeApplication.getInstance());
        PresenterData presenter = new PresenterData();
        presenter.setId(presenterId);
        presenter.fulln = fullName;
        presenter.setAppEventID("8136");
        presenter.setAppClientID("56");
        db.getDaoFor(PresenterData.class).createOrUpdate(presenter);
        ScheduleData schedule = new ScheduleData();
        // The schedule id joins both ids, for example "101-7", so createOrUpdate on the same pair
        // replaces the link instead of adding a second one.
        schedule.setId(presentationId + "-" + presenterId);
        schedule.setPID(presentationId);
        schedule.setSID(presenterId);
        schedule.setO("1");
        schedule.setAppEventID("8136");
        schedule.setAppClientID("56");
        db.getDaoFor(ScheduleData.class).createOrUpdate(schedule);
    }
}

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

import java.lang.reflect.Field;
import java.nio.file.Paths;

/** Test set-up: the sample event 8136 as the app has it after login (AppInfo, ConfigInfo, AccountDetails rows, loaded prefs). */
public final class SampleEvent {

    /** The stand-in on its fixed ports; waits while another build's tests hold them. */
    public static StandInServer server() throws Exception {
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
            StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute();
        }
        // What LoginActivity does with the sample account's login answer.
        StringUtils.saveEventIds("8136", "56");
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
        account.setAccountKey("k1001");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        EventScribeApplication.clearCachedInfo();
    }

    /** After a test: the app keeps its database helper and records in static fields, which outlive the test's application. */
    public static void forget() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        DatabaseHelper open = (DatabaseHelper) helper.get(null);
        if (open != null) open.close();
        helper.set(null, null);
        EventScribeApplication.clearCachedInfo();
    }
}

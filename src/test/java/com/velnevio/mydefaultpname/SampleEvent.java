package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.stubs.StandInServer;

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
        StringUtils.savePreference("loadedEventID", "8136");
        StringUtils.savePreference("loadedClientID", "56");
        AccountDetails account = new AccountDetails();
        account.setAppEventID("8136");
        account.setAppClientID("56");
        account.setAccountID("1001");
        account.setAccountKey("k1001");
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        EventScribeApplication.clearCachedInfo();
    }
}

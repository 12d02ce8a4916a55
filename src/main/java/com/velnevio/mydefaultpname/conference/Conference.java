/*
 * Bundles the stored rows that describe one event and answers which event and client ids to use.
 * getConference reads them from the database. The constructor holds whatever rows it is given,
 * nulls included. Code such as ExhibitorXmlHandler then reads the ids through getEventId and
 * getClientId.
 */
package com.velnevio.mydefaultpname.conference;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * One event as the screens and services see it: the signed-in account, the event's config, its
 * app entry and the device settings. The event and client ids are the account's, before a login
 * (no account yet) the app entry's.
 */
public class Conference {

    private final AccountDetails account;
    private final ConfigInfo config;
    private final AppInfo app;
    private final SettingsInfo settings;

    public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
        this.account = account;
        this.config = config;
        this.app = app;
        this.settings = settings;
    }

    /** Loads the stored account, config and app rows of one event. */
    public static Conference getConference(String eventId) {
        // The application instance serves as context, so the method needs no activity.
        Context context = EventScribeApplication.getInstance();
        QueryParams accountParams = new QueryParams();
        accountParams.put("appEventID", eventId);
        AccountDetails account = new AccountDao(context).findFirst(accountParams);
        QueryParams configParams = new QueryParams();
        configParams.put("appEventID", eventId);
        ConfigInfo config = new ConfigInfoRepository(context).findFirst(configParams);
        QueryParams appParams = new QueryParams();
        // The app table names its event column eventID, unlike the appEventID used by the account
        // and config tables.
        appParams.put("eventID", eventId);
        AppInfo app = new AppInfoDao(context).findFirst(appParams);
        // Settings are not filtered by event: the first stored settings row is used for every
        // conference.
        SettingsInfo settings = new ActivitySettingsWriter(context).findFirst(new QueryParams());
        return new Conference(account, config, app, settings);
    }

    public AccountDetails getAccount() {
        return account;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public AppInfo getApp() {
        return app;
    }

    public SettingsInfo getSettings() {
        return settings;
    }

    public String getEventId() {
        // With an account, the ids come from it. Before a login the account is null and the app
        // entry's ids are used, so a fresh install reads its event id from AppInfo.
        return account != null ? account.getAppEventID() : app.getEventID();
    }

    public String getClientId() {
        return account != null ? account.getAppClientID() : app.getClientID();
    }
}

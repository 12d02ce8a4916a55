/*
 * Static pass-throughs to the application-level account, app and config getters, plus a shortcut
 * for the event id; the class cannot be instantiated.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * The loaded event's account, app and config rows, as the application caches them, for tiles
 * that are built without a Conference at hand.
 */
public final class SessionManager {

    /**
     * Private, so the class is used only through its static methods.
     */
    private SessionManager() {
    }

    public static AccountDetails getAccount() {
        return EventScribeApplication.getAccountDetails();
    }

    public static AppInfo getApp() {
        return EventScribeApplication.getAppInfo();
    }

    public static ConfigInfo getConfig() {
        return EventScribeApplication.getConfigInfo();
    }

    /** The account's event id, as Conference.getEventId gives it. */
    public static String getEventId() {
        // Dereferences the account directly, so account details must be loaded when this is
        // called.
        return getAccount().getAppEventID();
    }
}

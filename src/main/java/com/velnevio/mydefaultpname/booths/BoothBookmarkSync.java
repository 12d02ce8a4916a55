/*
 * Builds one SyncData record per call from a booth and the signed-in account, and saves it through
 * the sync manager. The record's type and flag come from two overridable methods, so a subclass
 * can queue another booth flag in the same format.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Queues a booth's bookmark flag for the server; the caller's sync of the event
 * (Navigator.syncEventInBackground) sends it, once, and leaves it queued when sending fails.
 */
public class BoothBookmarkSync {
    protected final SyncManager syncManager;
    protected final SyncHelper syncHelper;
    protected final AccountDetails account;

    public BoothBookmarkSync(SyncManager syncManager, SyncHelper syncHelper, AccountDetails account) {
        this.syncManager = syncManager;
        this.syncHelper = syncHelper;
        this.account = account;
    }

    /** The data type the sync handlers know the record by. */
    protected String getDataType() {
        return "BoothBookmarkData";
    }

    /** The flag sent: the bookmark state. */
    protected String getFlag(BoothData booth) {
        return booth.getBookmarked();
    }

    /**
     * Each call builds a new record whose data ID is the booth ID.
     */
    public void sync(BoothData booth) {
        final SyncData data = new SyncData();
        data.setDataId(booth.getBoothID());
        data.setDataType(getDataType());
        data.setAppEventID(booth.getAppEventID());
        // event@@@client@@@account@@@booth@@@key@@@flag
        data.setPostData(booth.getAppEventID() + "@@@" + booth.getAppClientID() + "@@@"
                + account.getAccountID() + "@@@" + booth.getBoothID() + "@@@"
                + account.getAccountKey() + "@@@" + getFlag(booth));
        syncManager.save(data);
    }
}

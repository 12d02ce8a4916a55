/*
 * Queues a booth's visited flag for sync by reusing BoothBookmarkSync and changing only two
 * things: the data type name it sends and which booth flag it reads.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Queues a booth's visited flag for the server, the same way bookmarks are sent.
 */
public class BoothSyncTask extends BoothBookmarkSync {

    public BoothSyncTask(SyncManager syncManager, SyncHelper syncHelper, AccountDetails account) {
        super(syncManager, syncHelper, account);
    }

    @Override
    protected String getDataType() {
        return "BoothVisitedData";
    }

    @Override
    protected String getFlag(BoothData booth) {
        // Returns the visited string as stored, so every booth that ExhibitorXmlHandler saved has
        // at least "0" here.
        return booth.getVisited();
    }
}

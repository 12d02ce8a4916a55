/*
 * Turns a poster's current state into a sync record. The record is tagged with the poster's ID and
 * the "PosterData" type and carries the poster's post data for the account. It is saved with the
 * sync manager first and then handed to a background sync.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

public class PosterSyncHelper {
  private final Context context;
  private final AccountDetails accountDetails;
  private final SyncManager syncManager;

  public PosterSyncHelper(Context context, AccountDetails accountDetails, SyncManager syncManager) {
    this.context = context;
    this.accountDetails = accountDetails;
    this.syncManager = syncManager;
  }

  public void syncPoster(PosterData poster) {
    SyncData sync = new SyncData();
    sync.setDataId(poster.getPosterID());
    sync.setDataType("PosterData");
    sync.setPostData(poster.getSyncPostData(accountDetails));

    syncManager.save(sync);
    Navigator.syncDataInBackground(context, sync, null, null);
  }
}

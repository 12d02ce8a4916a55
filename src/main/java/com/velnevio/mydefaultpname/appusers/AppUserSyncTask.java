/*
 * Records one app-user bookmark change for upload. execute builds a SyncData from the current
 * account and the app user, saves it through the SyncManager, and only then starts a background
 * sync of that same record.
 */
package com.velnevio.mydefaultpname.appusers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends an app user's bookmark (favourite) to the server: a "AppUser" SyncData whose post data
 * is event, account, account key, app user, unix time and flag joined by "@@@" (read by
 * AppUserFavoritePush), queued and then synced in the background.
 */
public class AppUserSyncTask {

	private final SyncManager syncManager;
	private final AppUser appUser;
	private final AccountDetails account;

	public AppUserSyncTask(SyncManager syncManager, AppUser appUser, AccountDetails account) {
		this.syncManager = syncManager;
		this.appUser = appUser;
		this.account = account;
	}

	public void execute() {
		SyncData syncData = new SyncData();
		syncData.setDataId(appUser.getAccountID());
		syncData.setDataType("AppUser");
		List<String> postData = new ArrayList<String>();
		postData.add(account.getAppEventID());
		postData.add(account.getAccountID());
		postData.add(account.getAccountKey());
		postData.add(appUser.getAccountID());
		// Seconds since the epoch: 1700000000123 ms becomes 1700000000.
		postData.add(String.valueOf(System.currentTimeMillis() / 1000L));
		// The bookmark flag is sent as the string the AppUser holds, without conversion.
		postData.add(appUser.getBookmarked());
		// The fields are positional, so this order is the order that any reader of the
		// "@@@"-joined text must expect.
		syncData.setPostData(TextUtils.join("@@@", postData));
		syncManager.save(syncData);
		Navigator.syncDataInBackground(EventScribeApplication.getInstance(), syncData, null, null);
	}
}

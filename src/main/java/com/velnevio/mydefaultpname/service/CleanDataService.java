/*
 * Extends the file-deleting service's intent handling. The parent handler runs first, then logOut
 * removes the account row and clears the logged-in flag. Finally, the application's cached info is
 * cleared if the removed event is the loaded one.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;

/**
 * Deletes an event's full account ("eventIdExtra"): the downloaded files, as
 * DeleteLargeFilesService does, then the account stored for the event, and logs the event out,
 * so it leaves the content manager's list of logged-in events.
 */
public class CleanDataService extends DeleteLargeFilesService {

	@Override
	protected void onHandleIntent(Intent intent) {
		// Checked before super, so a null intent does nothing at all, not even the file deletion.
		if (intent == null) {
			return;
		}
		super.onHandleIntent(intent);
		String eventId = intent.getStringExtra("eventIdExtra");

		logOut(getApplicationContext(), eventId);
		// The loaded event's cached rows are read again on next use.
		if (eventId != null && eventId.equals(StringUtils.getPreference("loadedEventID"))) {
			EventScribeApplication.clearCachedInfo();
		}
	}

	/** Removes the account stored for the event and marks the event logged out. */
	public static void logOut(Context context, String eventId) {
		QueryParams accountParams = new QueryParams();
		accountParams.put("appEventID", eventId);
		new AccountDao(context).delete(accountParams);

		AppInfoDao appDao = new AppInfoDao(context);
		QueryParams appParams = new QueryParams();
		appParams.put("eventID", eventId);
		AppInfo app = appDao.findFirst(appParams);
		// Without an AppInfo row, only the account delete takes effect.
		if (app != null) {
			app.setLoggedIn(false);
			appDao.update(app);
		}
	}
}

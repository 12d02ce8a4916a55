/*
 * IntentService whose handler runs on a worker thread. It checks the connection, then builds a
 * SyncManager for the event whose id is stored in the loadedEventID preference and hands both to a
 * SyncExecutor.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.executor.MainThreadExecutor;
import com.velnevio.mydefaultpname.sync.SyncExecutor;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

/**
 * Sends the loaded event's pending sync items (notes, bookmarks ...) now, at the user's request
 * (the "sync notes" menu item). Without a connection it only says so; the items stay pending for
 * the next sync.
 */
public class ManualSyncService extends IntentService {

	public ManualSyncService() {
		super("ManualSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// The toast is posted to the main thread through MainThreadExecutor because
			// onHandleIntent runs on the worker thread.
			MainThreadExecutor.INSTANCE.execute(new Runnable() {
				@Override
				public void run() {
					StringUtils.showToast(getApplicationContext(), getString(R.string.no_internet_connection));
				}
			});
			return;
		}
		Conference conference = Conference.getConference(StringUtils.getPreference("loadedEventID"));
		SyncManager syncManager = new SyncManager(getApplicationContext(), conference);
		new SyncExecutor(conference, syncManager).execute();
	}
}

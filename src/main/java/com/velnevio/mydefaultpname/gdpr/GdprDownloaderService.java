/*
 * Runs on the IntentService worker thread and only schedules work: it copies the account's client,
 * event and account ids into WorkManager input data for AccountUpdaterWorkService.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.app.IntentService;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService;

/**
 * Fetches the account's current consent state (extra "eventId"): queues the account update, which
 * stores the downloaded account and opens GdprActivity when it still has to sign.
 */
public class GdprDownloaderService extends IntentService {

	public GdprDownloaderService() {
		super("GdprDownloaderService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// Requests for a different event than the signed-in account's are ignored, as are calls
		// with no intent or no account.
		if (intent == null || account == null || !account.getAppEventID().equals(intent.getStringExtra("eventId"))) {
			return;
		}
		Data data = new Data.Builder()
				.putString("accountClientID", account.getAccountClientID())
				.putString("accountEventID", account.getAccountEventID())
				.putString("accountID", account.getAccountID())
				.build();
		OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AccountUpdaterWorkService.class).setInputData(data).build();
		// Unique work named "AccountUpdater" with REPLACE, so a new request cancels a pending one
		// instead of queueing a second update.
		WorkManagerImpl.getInstance(getApplicationContext()).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, work);
	}
}

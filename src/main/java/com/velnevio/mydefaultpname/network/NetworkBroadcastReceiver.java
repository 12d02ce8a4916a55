/*
 * Reacts to connectivity broadcasts by queuing a one-time WorkManager check instead of testing the
 * connection in the receiver.
 */
package com.velnevio.mydefaultpname.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.service.CheckInternetWorkService;

/**
 * On a connectivity change, checks again whether the internet is reachable;
 * CheckInternetWorkService posts the result (InternetAccessibleEvent or NoInternetEvent).
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		OneTimeWorkRequest checkInternet = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class)
				.build();
		// Unique work under one name with REPLACE means a burst of broadcasts leaves only the
		// latest check queued.
		WorkManagerImpl.getInstance(context.getApplicationContext()).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, checkInternet);
	}
}

/*
 * Handles each intent on the service's worker thread. The event's conference and the download type
 * select a network callback, which runs only when it reports that it is required. The result goes
 * out on the default EventBus and to the log.
 */
package com.velnevio.mydefaultpname.booths;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.event.DownloadFailedEvent;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one booth download for the event named by the "eventId" extra: the download type
 * "downloadTypeExtra" (5, the exhibitors and their logos, by default; the background sync passes
 * its own type). The outcome is posted as DownloadStatusEvent or DownloadFailedEvent of that type.
 */
public class BoothDownloaderService extends IntentService {

	public BoothDownloaderService() {
		// The name given to the worker thread.
		super("BoothDownloaderService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// With no network, or a null intent, nothing is posted, so listeners get neither event.
		if (intent == null || !NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			return;
		}
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		int downloadType = intent.getIntExtra("downloadTypeExtra", 5);
		NetworkCallback callback = StringUtils.createNetworkCallback(downloadType, conference);
		// A callback that is not required also ends the call silently, without an event.
		if (callback != null && !callback.isRequired()) {
			return;
		}
		// A null callback skips the required check above and is reported as a failed download.
		boolean success = callback != null && callback.execute();
		EventBus.getDefault().post(success ? new DownloadStatusEvent(downloadType) : new DownloadFailedEvent(downloadType));
		StringUtils.log(String.format("%s downloaded status - %s", StringUtils.getDownloadTypeName(downloadType),
				success ? "success" : "failed"));
	}
}

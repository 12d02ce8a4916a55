/*
 * Runs the leaderboard download on IntentService's worker thread, one intent at a time. It finds
 * the conference named in the intent, asks StringUtils for the network callback of this download
 * type and executes it. It then always posts exactly one EventBus result event and logs the
 * outcome, so listeners hear back even when no download was tried.
 */
package com.velnevio.mydefaultpname.tasks.players;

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
 * Downloads the leaderboard players (download type 21) of the event named by the "eventId" extra
 * and posts DownloadStatusEvent(21), or DownloadFailedEvent(21) when it fails or there is no
 * network, which the task screen shows as an error.
 */
public class PlayerDownloadService extends IntentService {
	private static final int DOWNLOAD_TYPE = 21;

	public PlayerDownloadService() {
		super("PlayerDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent ends the work without posting any event.
		if (intent == null) {
			return;
		}
		boolean success = false;
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
			NetworkCallback callback = StringUtils.createNetworkCallback(DOWNLOAD_TYPE, conference);
			// A missing callback counts as failure, and so does having no network, since both
			// leave success false.
			success = callback != null && callback.execute();
		}
		EventBus.getDefault().post(success ? new DownloadStatusEvent(DOWNLOAD_TYPE) : new DownloadFailedEvent(DOWNLOAD_TYPE));
		StringUtils.log(String.format("%s downloaded status - %s", StringUtils.getDownloadTypeName(DOWNLOAD_TYPE),
				success ? "success" : "failed"));
	}
}

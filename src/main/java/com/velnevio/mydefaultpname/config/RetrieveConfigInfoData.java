package com.velnevio.mydefaultpname.config;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.event.DownloadFailedEvent;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the config (download type 8), then its FAQ file and the home screen grid (23), for the event named by the
 * "eventId" extra, trying up to three more times when the network is down or the download fails.
 */
public class RetrieveConfigInfoData extends IntentService {

	public RetrieveConfigInfoData() {
		super("RetrieveConfigInfoData");
	}

	/*
	 * Schedules a retry of this service.
	 * 
	 * @param conference
	 * @param retryCounter
	 */
	private void scheduleRetry(Conference conference, int retryCounter) {
		// A retry goes through a new start of this service, carrying the incremented counter
		// forward so the limit holds across runs.
		Intent intent = new Intent(this, RetrieveConfigInfoData.class);
		intent.putExtra("eventId", conference.getEventId());
		intent.putExtra("retryCounter", retryCounter);
		startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String eventId = intent.getStringExtra("eventId");
		
		final Conference conference = Conference.getConference(eventId);
		int retryCounter = intent.getIntExtra("retryCounter", 0);
		
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// The grid callback, built with 23, is kept apart from the config callback ct; the status
			// event and the retry follow the config's download. Once stored, the config is no longer
			// required, so a download that worked posts its event either way.
			NetworkCallback ct = StringUtils.createNetworkCallback(8, conference);
			boolean downloadStarted = ct.execute();
			if (downloadStarted) {
				String myEventId = conference.getEventId();
				ConfigInfoRepository dbCon = new ConfigInfoRepository(getApplication());
				QueryParams queryParams = new QueryParams();
				queryParams.put("appEventID", myEventId);
				ConfigInfo config = dbCon.findFirst(queryParams);
				// The FAQ named by the stored config, saved to Downloads where Navigator.openFaq looks.
				NetworkCallback faq = new FaqDownloadTask(Conference.getConference(conference.getEventId()));
				if (faq.isRequired()) {
					faq.execute();
				}
				NetworkCallback grid = StringUtils.createNetworkCallback(23, Conference.getConference(conference.getEventId()));
				if (grid.isRequired()) {
					grid.execute();
				}
			}
			if (downloadStarted || ct.isRequired()) {
				Object event;
				String successOrFailure;
				if (downloadStarted) {
					event = new DownloadStatusEvent(8);
					successOrFailure = "success";
				} else {
					event = new DownloadFailedEvent(8);
					successOrFailure = "failed";
				}
				EventBus.getDefault().post(event);
				
				StringUtils.log(String.format("%s downloaded status - %s", StringUtils.getDownloadTypeName(8),
						successOrFailure));
			}
			// The counter is 0 on the first run, so at most three retries happen, each after a
			// pause of about three seconds.
			if (!downloadStarted && retryCounter < 3) {
				retryCounter++;

				try {
					Thread.sleep(3000);
					scheduleRetry(conference, retryCounter);
				} catch (InterruptedException e) {
					scheduleRetry(conference, retryCounter);
				}
			}
		} else {
			if (retryCounter < 3) {
				retryCounter++;

				try {
					Thread.sleep(3000);
					scheduleRetry(conference, retryCounter);
				} catch (InterruptedException e) {
					scheduleRetry(conference, retryCounter);
				}
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

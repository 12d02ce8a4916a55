/*
 * Looks up the conference from the intent's "eventId" extra and hands it to the inherited
 * downloadData with the download type (defaulting to 2) and retry counter (defaulting to 0) from
 * the same intent; any exception is only logged, so the intent ends there.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the posters (download type 2) of the conference named by the "eventId" extra, on the
 * service's worker thread.
 */
public class PosterDownloaderService extends RetrieveData {

	@Override
	protected void onHandleIntent(Intent intent) {
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		try {
			downloadData(conference, intent.getIntExtra("downloadTypeExtra", 2), intent.getIntExtra("retryCounter", 0));
		} catch (Exception e) {
			timber.log.Timber.e(e);
		}
	}

}

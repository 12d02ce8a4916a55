/*
 * Handles each intent by resolving the conference from the eventId extra. It then calls
 * downloadData with the download type, which defaults to 4, and the retry counter, which defaults
 * to 0.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the attendees (download type 4, or the "downloadTypeExtra" the background task sends)
 * of the conference named by the "eventId" extra, on the service's worker thread.
 */
public class AttendeeDownloaderService extends RetrieveData {

	@Override
	protected void onHandleIntent(Intent intent) {
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		downloadData(conference, intent.getIntExtra("downloadTypeExtra", 4), intent.getIntExtra("retryCounter", 0));
	}
}

/*
 * Handles a download request for the event named in the intent's "eventId" extra, calling
 * downloadData in turn for the ids 1, 6, 12, 3 and 27 with the intent's retry count, which
 * defaults to 0. An exception in any call stops the remaining downloads and is caught with no
 * further action.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

public class PresentationDownloaderService extends RetrieveData {

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		try {
            int retryCounter = intent.getIntExtra("retryCounter", 0);
            int id = 1;
            downloadData(conference, id, retryCounter);
            id = 6;
            downloadData(conference, id, retryCounter);
            id = 12;
            downloadData(conference, id, retryCounter);
            id = 3;
            downloadData(conference, id, retryCounter);
            id = 27;
            downloadData(conference, id, retryCounter);
		} catch (Exception e) {
		}
        
	}

}

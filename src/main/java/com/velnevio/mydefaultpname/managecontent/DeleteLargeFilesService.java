/*
 * Runs on the IntentService worker thread to remove downloaded files for one event. The event ID
 * arrives in the "eventIdExtra" extra, as sent by SearchContentAppsActivity, and selects both the
 * Conference and the appEventID filter for the presentation and poster queries. Each presentation
 * row is wrapped in a Presentation to delete its downloads, then each poster row deletes its own,
 * using the conference config and the account's poster quality.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import java.util.List;

/**
 * Service responsible for deleting large files for a selected conference.
 */
public class DeleteLargeFilesService extends IntentService {

	/**
	 * Constructor
	 */
	public DeleteLargeFilesService() {
		super("DeleteLargeFilesService");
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
		// unpack intent
		if(intent != null) {
			// get conference data
			String eventID = intent.getStringExtra("eventIdExtra");
			Conference conference = Conference.getConference(eventID);
			// create query params
			QueryParams params = new QueryParams();
			// The same params object feeds both queries, so presentations and posters are filtered
			// by the same event.
			params.put("appEventID", eventID);
			// delete downloads for presentations in the query
			PresentationManager presentationManager = new PresentationManager(
					getApplicationContext(), conference);
			List<PresentationData> presentations = presentationManager.query(params);
			for(PresentationData presentationData : presentations) {
				Presentation p = new Presentation(presentationData, conference);
				p.deleteDownloads();
			}
			// delete downloads for posters in the query
			PosterDao posterDao = new PosterDao(getApplication());
			List<PosterData> posters = posterDao.query(params);
			for(PosterData posterData : posters) {
				posterData.deleteDownloads(conference.getConfig(), conference.getAccount().getPosterQuality());
			}
		}
	}

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

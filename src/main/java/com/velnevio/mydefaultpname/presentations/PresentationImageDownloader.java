package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

/**
 * PresentationImageDownloader downloads images for all presentations in an
 * event in the background.
 *
 */
public class PresentationImageDownloader extends NetworkTask {

	public PresentationImageDownloader(NetworkCallback networkCallback,
			Conference s) {
		super(networkCallback, s);
	}

	@Override
	public void queueDownloads() {
	    // Create a presentation manager
		PresentationManager manager = new PresentationManager(EventScribeApplication.getInstance(), conference);
		
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		// Retrieve all presentation based on the query
		List<PresentationData> data = manager.query(params);
		
		// Download the thumbnail and badges for each presentation
		for (PresentationData pd : data) {
		    // Each row is wrapped in a Presentation to reach its thumbnail and badge URLs.
		    Presentation p = new Presentation(pd, conference);
		    // The thumbnail is only fetched when bmpExists is true for this presentation.
		    if (p.bmpExists()) {
			String url = p.getThumbnailURL();
			addUrl(url);
		    }
		    
		    if (p.hasBadges()) {
			List<Badge> badges = p.getBadges();
			for (int j = 0; j < badges.size(); j++) {
			    addUrl(badges.get(j).getBadgeIconFullUrl());
			}
		    }
		}
	}
}

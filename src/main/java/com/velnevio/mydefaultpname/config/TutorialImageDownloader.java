/*
 * Queues tutorial screen images for a conference. It loads the stored ConfigInfo whose appEventID
 * matches the event and reads its EventJson. When that JSON has at least one tutorial screen
 * widget, it adds URLs for each image set of each screen. Nothing is queued if no config row is
 * found or hasTutorial is false.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;

public class TutorialImageDownloader extends NetworkTask {

	public TutorialImageDownloader(NetworkCallback ntc, Conference conf) {
		super(ntc, conf);
	}

	@Override
	public void queueDownloads() {
		ConfigInfoRepository dbCon = new ConfigInfoRepository(
				EventScribeApplication.getInstance());
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", conference.getEventId());
		ConfigInfo info = dbCon.findFirst(queryParams);

		if (info != null) {
			EventJson event = info.getEventJson();
			if (event.hasTutorial()) {
				TutorialSettings tutorialJson = event.getTutorialSettings();
				Iterable<SponsorScreenWidget> screens = event.getTutorialSettings().getSponsorScreenWidgets();

				// Queue both the portrait and landscape image of every tutorial screen.
				for (SponsorScreenWidget screen : screens) {
					for (SponsorScreenImageSet images : screen.getImages().values()) {
						// Each URL joins the tutorial settings' own image base URL and the file
						// name with "/", e.g. base "x" and "p.png" give "x/p.png".
						addUrl(tutorialJson.getImageBaseUrl() + "/" + images.getPortImage());
						addUrl(tutorialJson.getImageBaseUrl() + "/" + images.getLandImage());
					}
				}
			}
		}
	}
}

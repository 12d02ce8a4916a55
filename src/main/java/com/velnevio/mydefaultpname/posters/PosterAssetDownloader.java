/*
 * Builds the list of image URLs to fetch for one conference's posters. queueDownloads loads every
 * stored poster row for the conference's event. For each poster it queues the thumbnail when one
 * exists, the presenter photo when a photo file name is set, and each badge icon parsed from the
 * poster's JSON badge text. Each URL is handed to the NetworkTask base through addUrl.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.nagc2018.R;
import com.google.gson.Gson;

import java.util.List;

public class PosterAssetDownloader extends NetworkTask {

	public PosterAssetDownloader(NetworkCallback callback, Conference conference) {
		super(callback, conference);
	}

	@Override
	public void queueDownloads() {
		BaseDao<PosterData, String> dao = new PosterDao(EventScribeApplication.getInstance());
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", conference.getEventId());
		List<PosterData> posters = dao.query(queryParams);

		for (PosterData posterInfo : posters) {
			if (posterInfo.bmpExists()) {
				// The size string comes from the same thumbnail_poster_size resource that
				// PosterListItem.getPrimaryImageUrl uses.
				String res = EventScribeApplication.getInstance().getResources().getString(R.string.thumbnail_poster_size);
				addUrl(posterInfo.getThumbnailURL(res));
			}
			
			PosterSpeakerListItem speaker = new PosterSpeakerListItem(posterInfo, conference);
			if (StringUtils.isNotEmpty(posterInfo.getPresenterPhotoFileName())) {
				addUrl(speaker.getPhotoUri());
			}
			
			if (StringUtils.isNotEmpty(posterInfo.getBadges())) {
				// If Gson yields null, or the parsed object holds a null list, the loop below runs
				// zero times and no badge URLs are queued.
				Badges badgeList = new Gson().fromJson(posterInfo.getBadges(), Badges.class);
				List<Badge> list = badgeList != null ? badgeList.getBadges() : null;
				for (int i = 0; list != null && i < list.size(); i++) {
					addUrl(list.get(i).getBadgeIconFullUrl());
				}
			}
		}
	}

}

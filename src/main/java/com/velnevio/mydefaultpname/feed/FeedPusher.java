/*
 * Posts one queued feed item to the feed URL under baseUrl, appending the event id and an Android
 * source marker to the stored form data. The sync counts as done whenever HttpPoster returns a
 * non-null response.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

/**
 * Sends a queued feed post or comment (recycler.FeedSearchActivity: its post data is already the
 * url-encoded form feedID, parentID, channel, accountID, feedText) with the item's event. The
 * endpoint is inferred (the code names none), in the style of the other pushes.
 */
public class FeedPusher implements SyncHandler {

	static final String URL = "%s/app/feed/FeedPush2016-01.asp";

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		return HttpPoster.post(String.format(URL, baseUrl),
				syncData.getPostData() + "&eventID=" + syncData.getAppEventID() + "&source=android") != null;
	}
}

/*
 * Builds the favourites push request from one queued sync entry and returns the download's outcome
 * as the sync result.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

/**
 * Sends a presentation's bookmark (Presentation.getSyncPostData: event, account, account key,
 * presentation, date in seconds, bookmarked) to the favourites push, as the app-user and poster
 * presenter bookmarks are sent.
 */
public class PresentationFavoritePush implements SyncHandler {

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// The entry needs at least six "@@@"-separated fields; with fewer, post[5] throws
		// ArrayIndexOutOfBoundsException, and any fields past the sixth are ignored.
		String[] post = syncData.getPostData().split("@@@");
		String url = String.format(
				"%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&presentationID=%s&date=%s&isScheduled=%s&source=android",
				baseUrl, post[0], post[1], post[2], post[3], post[4], post[5]);
		return FileDownloader.download(url);
	}
}

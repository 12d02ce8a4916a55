/*
 * Turns a queued post string back into named form fields, posts them to the flag's endpoint and
 * returns the post's success as the sync result. The endpoint and the flag's field name come from
 * the constructor, so this one class serves both flags.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a booth's queued bookmark or visited flag (BoothBookmarkSync, BoothSyncTask: event, client,
 * account, booth, account key, flag) as a form post to the flag's endpoint. The endpoints and the
 * field names are inferred (the code names none), in the style of PosterBookmark2015-01.asp.
 */
public class BoothFlagPusher implements SyncHandler {

	/**
	 * The %s is filled with the base URL passed to sync.
	 */
	public static final String BOOKMARK_URL = "%s/app/exhibitors/BoothBookmark2016-01.asp?source=android";
	public static final String VISITED_URL = "%s/app/exhibitors/BoothVisited2016-01.asp?source=android";

	private final String url;
	private final String flagName;

	public BoothFlagPusher(String url, String flagName) {
		this.url = url;
		this.flagName = flagName;
	}

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// The -1 limit keeps trailing empty fields. An empty flag still yields six entries, where
		// a plain split would give five and fail at post[5].
		String[] post = syncData.getPostData().split("@@@", -1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("EventID", post[0]);
		params.put("ClientID", post[1]);
		params.put("AccountID", post[2]);
		params.put("boothID", post[3]);
		params.put("AccountKey", post[4]);
		// Only the flag's field name varies; the other five are fixed.
		params.put(flagName, post[5]);
		return HttpPoster.post(String.format(url, baseUrl), params);
	}
}

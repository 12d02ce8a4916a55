/*
 * Sends one stored poster note to the server as a sync step. It splits the saved post data on
 * "@@@" into nine fields, maps them by position to named form parameters, and posts them to the
 * push endpoint built from the given base URL.
 */
package com.velnevio.mydefaultpname.posters.notes;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;

public class PosterNotesPusher implements SyncHandler {
	@Override
	public boolean sync(SyncData syncData, String base) {
		// A limit of -1 keeps trailing empty strings, so an empty note at the end still yields
		// index 8. Data with fewer than nine parts throws ArrayIndexOutOfBoundsException below.
		final String[] params = syncData.getPostData().split("@@@", -1);

		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The field order is fixed: the position in the "@@@" string decides which parameter each
		// value fills.
		paramMap.put("AccountID", params[0]);
		paramMap.put("AccountFirstName", params[1]);
		paramMap.put("AccountLastName", params[2]);
		paramMap.put("AccountKey", params[3]);
		paramMap.put("AccountEmail", params[4]);
		paramMap.put("ClientID", params[5]);
		paramMap.put("EventID", params[6]);
		paramMap.put("PosterID", params[7]);
		paramMap.put("PosterNotes", params[8]);

			String URL = String.format(URL_BASE, base, "2f8b037e");
			// The sync result is whatever HttpPoster.post returns for this request.
			return HttpPoster.post(URL, paramMap);
	}

	private static final String URL_BASE = "%s/app/posters/PosterNotesPushWIthImage2013-01.asp?"
			+ "version=%s&source=android";
}

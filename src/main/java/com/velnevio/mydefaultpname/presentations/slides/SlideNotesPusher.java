/*
 * SyncHandler that turns one queued SyncData record into a form post. The record's post data is
 * one string of values joined by "@@@", and each value is paired with the FIELDS name at the same
 * index. HttpPoster's boolean result is returned as the outcome of the sync.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a slide's queued notes and bookmark (DrawableSlideActivity.saveNotes: account key, event,
 * presentation, slide, text, U, bookmark, account, first and last name, e-mail, client, version,
 * presenter) as a form post. The endpoint and the field names are inferred (the code names none),
 * in the style of the poster notes push.
 */
public class SlideNotesPusher implements SyncHandler {

	static final String URL = "%s/app/slides/SlideNotesPush2016-01.asp?source=android";

	private static final String[] FIELDS = {"AccountKey", "EventID", "PresentationID", "SlideNumber",
			"Notes", "U", "Bookmark", "AccountID", "AccountFirstName", "AccountLastName", "AccountEmail",
			"ClientID", "Version", "PresenterID"};

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// The -1 limit keeps trailing empty strings, so an empty last value still fills its slot;
		// for example "a@@@@@@b" splits into "a", "", "b". The record must hold at least as many
		// parts as FIELDS, and any extra parts are ignored.
		String[] post = syncData.getPostData().split("@@@", -1);
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < FIELDS.length; i++) {
			params.put(FIELDS[i], post[i]);
		}
		// The base URL fills the template's single %s.
		return HttpPoster.post(String.format(URL, baseUrl), params);
	}
}

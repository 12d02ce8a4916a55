/*
 * Fetches the poster notes for the current conference's event and parses the response with
 * PosterNotesHandler. It is only required when the conference config reports posters. getUrl fills
 * URL_SLUG in order with the base URL, event id, account id and account access level.
 */
package com.velnevio.mydefaultpname.posters.notes;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

public class PosterNotesDockingFeed extends ConferenceDataLoader {

	public PosterNotesDockingFeed(Conference conf) {
		super(conf);
	}

	@Override
	public boolean isRequired() {
		return conference.getConfig().hasPosters();
	}

	@Override
  protected String getUrl() {
		return String.format(URL_SLUG, getBaseUrl(), getEventId(),
				conference.getAccount().getAccountID(),
				conference.getAccount().getAccountAccessLevel());
	}

	@Override
  protected DefaultHandler createHandler() {
		return new PosterNotesHandler(	EventScribeApplication.getInstance(),
												conference);
	}

	/**
	 * The four placeholders take the values that getUrl passes, in that order. TimeStamp stays
	 * fixed at 0 and source at android.
	 */
	private static final String URL_SLUG = "%s/app/posters/PosterNotesDocking2013-01.asp?"
			+ "EventID=%s&AccountID=%s&TimeStamp=0&aal=%s&source=android";
}

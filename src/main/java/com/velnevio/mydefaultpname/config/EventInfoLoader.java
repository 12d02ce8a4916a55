/*
 * Loads a conference's event info. It builds the request URL from the conference's event, client
 * and account identifiers, and parses the response with an EventInfoHandler SAX handler. It always
 * reports itself as required. reloadConference swaps in a fresh Conference looked up by the same
 * event id.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

public class EventInfoLoader extends ConferenceDataLoader {

	public EventInfoLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected void reloadConference() {
		conference = Conference.getConference(conference.getEventId());
	}
	
	@Override
	protected String getUrl() {
		return String.format(
				"%s/app/events/EventInfo2021-01.asp?EventID=%s&ClientID=%s&AccountID=%s&aal=%s&source=android",
				"https://www.conference-portal.example", conference.getEventId(), conference.getClientId(), conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new EventInfoHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		return true;
	}
}

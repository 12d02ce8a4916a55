/*
 * Plugs the Who's Who feed into ConferenceDataLoader by supplying its address, its parser and the
 * condition under which it applies.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's Who's Who list (download type 27) with a WhoXmlHandler, when the config has a
 * Who's Who. The app names no type, URL or format for it: 27 is the one unnamed type of the event
 * information that PresentationDownloaderService downloads (1, 6, 12, 3, 27), and SearchWhoActivity
 * waits for the event information; the URL is a plain one on the event's server, and the feed's rows
 * are named after WhoData's fields (see WhoXmlHandler).
 */
public class WhoXmlLoader extends ConferenceDataLoader {

	public WhoXmlLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// The base address, event id and client id are inserted as they are, without URL encoding.
		return String.format("%s/app/whoswho/WhosWhoDocking2016-01.asp?EventID=%s&ClientID=%s&source=android",
				getBaseUrl(), getEventId(), getClientId());
	}

	@Override
	protected DefaultHandler createHandler() {
		// The handler is given the application context.
		return new WhoXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// False when the event's config has no Who's Who.
		return conference.getConfig().hasWhosWho();
	}
}

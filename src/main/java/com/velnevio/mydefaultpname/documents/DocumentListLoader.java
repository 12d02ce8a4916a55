/*
 * Connects the document feed to the shared conference loader. It supplies the request URL for this
 * event, creates the SAX handler that parses the reply into the local tables, and reports the load
 * as required.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's document list and its assets (download type 18) with a DocumentSaxHandler.
 */
public class DocumentListLoader extends ConferenceDataLoader {

	public DocumentListLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// Only the base URL and the event id vary; the path and source=android are fixed.
		return String.format("%s/app/documents/DocumentDocking2016-01.asp?EventID=%s&source=android",
				getBaseUrl(), getEventId());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new DocumentSaxHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		return true;
	}
}

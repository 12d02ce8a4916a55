/*
 * Supplies the news download's URL, built from the server base URL, the event id and the
 * conference account's id, and a NewsXmlHandler to parse the response.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's news (download type 9, "News") with a NewsXmlHandler. The app names no URL
 * for it, so a plain one on the event's server:
 * {serverUrl}/app/news/NewsDocking2016-01.asp?EventID=&AccountID=&source=android. Always due: the
 * config has no news flag.
 */
public class NewsXmlLoader extends ConferenceDataLoader {

	public NewsXmlLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// The three placeholders take, in order, the base URL, the event id and the account id.
		return String.format("%s/app/news/NewsDocking2016-01.asp?EventID=%s&AccountID=%s&source=android",
				getBaseUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new NewsXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// Unconditional: no configuration value is consulted.
		return true;
	}
}

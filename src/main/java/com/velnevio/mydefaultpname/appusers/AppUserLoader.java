/*
 * Supplies ConferenceDataLoader with the three parts of the app-user download. The URL is built
 * from the event's server, the event id and the conference account's id. Each call makes a new
 * AppUserXmlHandler bound to the application instance, and the config's app-user setting decides
 * whether the download runs.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's app users (download type 3, "App Users") with an AppUserXmlHandler. The app
 * names no URL for them, so a plain one on the event's server, named like the attendee feed:
 * {serverUrl}/app/appusers/AppUserDocking2016-01.asp?EventID=&AccountID=&source=android. Due when
 * the config has app users.
 */
public class AppUserLoader extends ConferenceDataLoader {

	public AppUserLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// conference.getAccount() must be non-null here, or building the URL throws a
		// NullPointerException.
		return String.format("%s/app/appusers/AppUserDocking2016-01.asp?EventID=%s&AccountID=%s&source=android",
				getBaseUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new AppUserXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		return conference.getConfig().hasAppUsers();
	}
}

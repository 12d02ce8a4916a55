/*
 * Configures the message download for ConferenceDataLoader: where to fetch it, how to parse it and
 * when it is due.
 */
package com.velnevio.mydefaultpname.messages;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the account's messages (download type 14, the type MessageSearchActivity's refresh asks
 * for) with a MessageXmlHandler. The app names no URL for them, so a plain one on the event's
 * server beside the message push (MessagePusher):
 * {serverUrl}/app/messages/MessageDocking2016-01.asp?EventID=&AccountID=&source=android. Due when
 * the message list may open (Navigator.openMessageSearch: app users or notifications).
 */
public class MessageXmlLoader extends ConferenceDataLoader {

	public MessageXmlLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// Needs a signed-in account, whose id fills the last placeholder after the base URL and
		// the event id.
		return String.format("%s/app/messages/MessageDocking2016-01.asp?EventID=%s&AccountID=%s&source=android",
				getBaseUrl(), getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		// The handler gets the application context rather than a screen's.
		return new MessageXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// Due when either app users or notifications are configured; skipped when both are off.
		return conference.getConfig().hasAppUsers() || conference.getConfig().hasNotifications();
	}
}

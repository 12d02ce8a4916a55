/*
 * Points the common conference loader at the leaderboard address from the event's config and
 * parses the answer with PlayerXmlHandler; events without a leaderboard skip the load.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the leaderboard (download type 21) from the config's leaderboardURL, with the event and
 * account as query values; due only when the event has a leaderboard.
 */
public class PlayerLoader extends ConferenceDataLoader {

	public PlayerLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		String url = conference.getConfig().getLeaderboardURL();
		// The query is joined with "&" if the configured address already has one and with "?"
		// otherwise; e.g. a base ending in lb?x=1 gets &EventID=…, while one ending in lb gets
		// ?EventID=….
		return String.format("%s%sEventID=%s&AccountID=%s&source=android", url, url.contains("?") ? "&" : "?",
				getEventId(), conference.getAccount().getAccountID());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new PlayerXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		// A null or empty leaderboardURL makes the load not required.
		return StringUtils.isNotEmpty(conference.getConfig().getLeaderboardURL());
	}
}

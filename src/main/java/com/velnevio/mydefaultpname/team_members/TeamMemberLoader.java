/*
 * Fills in three hooks of ConferenceDataLoader: the address, built from the base URL with the
 * event and client ids; the parser that stores the members; and afterLoad, which the base loader
 * calls.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's team members (download type 30) with a TeamMemberXmlParser, then sets the
 * event's "teamMembersDownloaded" flag that TeamMemberSearchActivity reads. The app names no URL
 * or type for the feed: the URL is a plain one on the event's server, the document the parser's
 * &lt;teamMembers&gt;&lt;teamMember&gt; format, and 30 one of RetrieveEventInfoWorkService's
 * unnamed types.
 */
public class TeamMemberLoader extends ConferenceDataLoader {

	public TeamMemberLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// Sends the client id where the task and leaderboard loaders send the account id.
		return String.format("%s/app/teamMembers/TeamMemberDocking2016-01.asp?EventID=%s&ClientID=%s&source=android",
				getBaseUrl(), getEventId(), getClientId());
	}

	@Override
	protected DefaultHandler createHandler() {
		return new TeamMemberXmlParser(EventScribeApplication.getInstance(), conference);
	}

	@Override
	protected void afterLoad() {
		// Stored under the event id, so each event keeps its own flag; this class only ever sets
		// it to "1" and never clears it.
		StringUtils.savePreference("teamMembersDownloaded", "1", getEventId());
	}

	@Override
	public boolean isRequired() {
		// Always loaded, whatever the event's config says.
		return true;
	}
}

/*
 * Answers feature checks by building the download step for a type and asking whether that step is
 * still due.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Which of an event's data sets (by download type, see StringUtils.createNetworkCallback) are in
 * place: a type is enabled when its download is not due, or when there is nothing to download for
 * it.
 */
public class ConferenceFeatures {

	private final Conference conference;

	public ConferenceFeatures(Conference conference) {
		this.conference = conference;
	}

	public boolean isFeatureEnabled(int downloadType) {
		NetworkCallback callback = StringUtils.createNetworkCallback(downloadType, conference);
		// A type with no download step counts as enabled.
		return callback == null || !callback.isRequired();
	}
}

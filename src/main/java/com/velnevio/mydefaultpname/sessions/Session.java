package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A wrapper for SessionData objects, that provides helper methods for working
 * with session-specific application logic.
 */
public class Session implements Serializable {

	private static final long serialVersionUID = -4423050749615576528L;

	/**
	 * This stays null when the conference-only constructor is used, and then every accessor below
	 * that reads it throws NullPointerException.
	 */
	protected SessionData sessionData = null;
	protected Conference conference = null;

	public static final int SUPER_SESSION_HEADER = 1;

	/**
	 * Creates a session without any SessionData. Does not require a database
	 * lookup. Note: a lot of functionality is dependent on there being a
	 * SessionData present.
	 * 
	 * @param conference
	 *            The conference to which the session belongs.
	 */
	public Session(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Creates a logical Session object from the corresponding SessionData.
	 * 
	 * @param data
	 *            The SessionData to initialize the session with.
	 * @param conference
	 *            The conference to which the session belongs.
	 */
	public Session(SessionData data, Conference conference) {
		this.sessionData = data;
		this.conference = conference;
	}

	/**
	 * The conference is resolved from its id here rather than passed in, so it is only as current
	 * as that lookup.
	 */
	public Session(SessionData data, String conferenceId) {
		this.sessionData = data;
		this.conference = Conference.getConference(conferenceId);
	}

	/**
	 * Each getter and setter delegates straight to sessionData, so it needs a session built with
	 * data.
	 */
	public String getAbstract() {
		return sessionData.getSessionAbstract();
	}

	public Conference getConference() {
		return conference;
	}

	public String getDate() {
		return sessionData.getDate();
	}

	public String getEndTime() {
		return sessionData.getSessionTimeEnd();
	}

	public String getHarvID() {
		return sessionData.getHarvPresID();
	}

	public String getNumber() {
		return sessionData.getSessionNumber();
	}

	public SessionData getSessionData() {
		return sessionData;
	}

	/**
	 * @return the sessionEnd
	 */
	public String getSessionEndUnix() {
		return sessionData.getSessionTimeEndUnixTime();
	}

	public String getSessionId() {
		return sessionData.getSessionID();
	}

	public String getSessionName() {
		return sessionData.getSessionName();
	}

	public String getSessionNumber() {
		return sessionData.getSessionNumber();
	}

	/**
	 * @return the sessionStart
	 */
	public String getSessionTimeStartUnixTime() {
		return sessionData.getSessionTimeStartUnixTime();
	}

	public String getStartTime() {
		return sessionData.getSessionTimeStart();
	}

	public String getSuperSessionLabel() {
		return sessionData.getSsLabel();
	}

	public String getSuperSessionOrder() {
		return sessionData.getSsOrder();
	}

	/**
	 * Returns the session's type
	 */
	public String getType() {
		return sessionData.getType();
	}

	/**
	 * An ONDEMAND session is a session allocated to a special on-demand time
	 * slot: the first day of the year (UTC), with a start and end of
	 * 1:00AM-2:00AM
	 * 
	 * @return true if the session is an ONDEMAND session, false otherwise.
	 */
	public boolean isOnDemand() {
		// The stored start is in whole seconds; appending "000" turns it into milliseconds for
		// Calendar, e.g. "1514768400" becomes 1514768400000. A UTC calendar keeps the day-of-year
		// check from shifting with the device time zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(Long.parseLong(sessionData
				.getSessionTimeStartUnixTime() + "000"));

		// All three conditions must hold, so a 1:00 AM to 2:00 AM session on any other day is not
		// treated as on-demand. The time strings must match exactly, including the space before
		// AM.
		return (c.get(Calendar.DAY_OF_YEAR) == 1)
				&& ("1:00 AM".equals(sessionData.getSessionTimeStart()) && "2:00 AM"
						.equals(sessionData.getSessionTimeEnd()));
	}

	public void setDate(String s) {
		sessionData.setDate(s);
	}

	public void setHarvID(String s) {
		sessionData.setHarvPresID(s);
	}

	public void setSuperSessionLabel(String ssLabel) {
		sessionData.setSsLabel(ssLabel);
	}

	public void setSuperSessionOrder(String value) {
		sessionData.setSsOrder(value);
	}

}

/*
 * ORMLite-mapped row for one schedule session, filled by the feed parser through the tag-named
 * setters and read through the column-named getters. Every value, including the start and end
 * times and their Unix-time forms, is kept as text exactly as given. The feed's own session id is
 * the primary key, and each row must carry the event and client it belongs to.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One session of the schedule feed (sessionData elements). The XML setters are named after the
 * feed's tags, the getters after the columns.
 */
public class SessionData implements Serializable {

	/**
	 * A fixed version id keeps Java serialization from rejecting earlier serialized instances when
	 * the class changes in a compatible way.
	 */
	private static final long serialVersionUID = 2958373011427736193L;

	/**
	 * The primary key comes from the feed and is not generated, so two sessions with the same id
	 * map to one row.
	 */
	@DatabaseField(columnName = "sessionID", id = true)
	private String sessionID = null;
	/**
	 * Field and column names differ here; queries must use the column name sessionChangeToken.
	 */
	@DatabaseField(columnName = "sessionChangeToken")
	private String changeToken = null;
	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber = null;
	@DatabaseField(columnName = "sessionName")
	private String sessionName = null;
	@DatabaseField(columnName = "sessionTimeStart")
	private String sessionTimeStart = null;
	@DatabaseField(columnName = "sessionTimeEnd")
	private String sessionTimeEnd = null;
	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	private String sessionTimeStartUnixTime = null;
	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	private String sessionTimeEndUnixTime = null;
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;
	@DatabaseField(columnName = "date")
	private String date = null;
	@DatabaseField(columnName = "harvPresID")
	private String harvPresID = null;
	@DatabaseField(columnName = "sessionAbstract")
	private String sessionAbstract = null;
	@DatabaseField(columnName = "type")
	private String type = null;
	/**
	 * Both ownership columns are NOT NULL, so a session must be given its event and client before
	 * it is stored.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	public void setId(String id) {
		this.sessionID = id;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setNumber(String number) {
		this.sessionNumber = number;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public void setName(String name) {
		this.sessionName = name;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setTimeStart(String timeStart) {
		this.sessionTimeStart = timeStart;
	}

	public String getSessionTimeStart() {
		return sessionTimeStart;
	}

	public void setTimeEnd(String timeEnd) {
		this.sessionTimeEnd = timeEnd;
	}

	public String getSessionTimeEnd() {
		return sessionTimeEnd;
	}

	public void setTimeStartUT(String timeStartUT) {
		this.sessionTimeStartUnixTime = timeStartUT;
	}

	public String getSessionTimeStartUnixTime() {
		return sessionTimeStartUnixTime;
	}

	public void setTimeEndUT(String timeEndUT) {
		this.sessionTimeEndUnixTime = timeEndUT;
	}

	public String getSessionTimeEndUnixTime() {
		return sessionTimeEndUnixTime;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** The date without a trailing ", 20xx" year. */
	public String getDateNoYear() {
		// Strips only a year from 2010 to 2099 that sits at the very end after a comma and space.
		// "Friday, June 8, 2018" becomes "Friday, June 8", while "June 8, 2005" and "2018, June 8"
		// stay unchanged; null stays null.
		return date == null ? null : date.replaceFirst(", 20[1-9][0-9]$", "");
	}

	public String getHarvPresID() {
		return harvPresID;
	}

	public void setHarvPresID(String harvPresID) {
		this.harvPresID = harvPresID;
	}

	public String getSessionAbstract() {
		return sessionAbstract;
	}

	public void setSessionAbstract(String sessionAbstract) {
		this.sessionAbstract = sessionAbstract;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
}

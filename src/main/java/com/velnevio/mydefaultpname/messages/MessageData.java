package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Message row stored through ORMLite; every field is a String, including flags and the timestamp,
 * so callers compare "0"/"1" text and parse the time themselves.
 */
public class MessageData implements Serializable {
	
	private static final long serialVersionUID = 783020211329317773L;
	
	@DatabaseField(columnName = "id")
	private String id;
	
	/**
	 * Seconds since the epoch as text; readers append "000" to get milliseconds, so storing
	 * milliseconds here would show far-future dates.
	 */
	@DatabaseField(columnName = "sentUnixTimeStamp")
	private String sentUnixTimeStamp = null;

	@DatabaseField(columnName = "type")
	private String type = null;

	@DatabaseField(columnName = "from")
	private String from = null;

	@DatabaseField(columnName = "to")
	private String to = null;

	@DatabaseField(columnName = "title")
	private String title = null;

	@DatabaseField(columnName = "msg")
	private String msg = null;

	@DatabaseField(columnName = "link")
	private String link = null;

	@DatabaseField(columnName = "image")
	private String image = null;

	/**
	 * guid is the ORMLite primary key, so create fails on a duplicate guid and update matches rows
	 * by guid, not by the plain "id" column.
	 */
	@DatabaseField(id = true, columnName = "guid")
	private String guid = null;

	/**
	 * Flag stored as "0" or "1"; new rows default to "0" in the database, while the in-memory
	 * field starts as null.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	/**
	 * "0" means unread; unread counts and the read filter query for exactly "0" and "1", so other
	 * values fall outside both.
	 */
	@DatabaseField(columnName = "viewed", defaultValue = "0")
	private String viewed = null;
	
	/**
	 * Required column; together with appClientID it scopes the message list to the current
	 * account's event and client.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;

	/**
	 * @return the appClientID
	 */
	public String getAppClientID() {
		return appClientID;
	}

	/**
	 * @return the appEventID
	 */
	public String getAppEventID() {
		return appEventID;
	}

	/**
	 * @return the bookmarked
	 */
	public String getBookmarked() {
		return bookmarked;
	}

	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * @return the guid
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the sentUnixTimeStamp
	 */
	public String getSentUnixTimeStamp() {
		return sentUnixTimeStamp;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the to
	 */
	public String getTo() {
		return to;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the viewed
	 */
	public String getViewed() {
		return viewed;
	}

	/**
	 * @param appClientID the appClientID to set
	 */
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * @param appEventID the appEventID to set
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * @param bookmarked the bookmarked to set
	 */
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * @param guid the guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @param sentUnixTimeStamp the sentUnixTimeStamp to set
	 */
	public void setSentUnixTimeStamp(String sentUnixTimeStamp) {
		this.sentUnixTimeStamp = sentUnixTimeStamp;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param to the to to set
	 */
	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param viewed the viewed to set
	 */
	public void setViewed(String viewed) {
		this.viewed = viewed;
	}
	
}

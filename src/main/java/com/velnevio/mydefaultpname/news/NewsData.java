/*
 * Stores one news item as an ORMLite row keyed by newsID and uses a saved preference to decide
 * whether the item counts as new.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One news item of an event. newsDate is text in the server's date pattern
 * ("M/d/yyyy h:mm:ss a").
 */
@DatabaseTable(tableName = "NewsData")
public class NewsData implements Serializable {
	/** Preference (plus the event id) holding when the news list was last opened. */
	public static final String LAST_READ_KEY = "newsLastRead";

	/**
	 * id = true makes newsID the table's primary key.
	 */
	@DatabaseField(id = true, columnName = "newsID")
	private String newsID;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "newsTitle")
	private String newsTitle;
	@DatabaseField(columnName = "newsText")
	private String newsText;
	@DatabaseField(columnName = "newsDate")
	private String newsDate;

	public String getNewsID() {
		return newsID;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setNewsText(String newsText) {
		this.newsText = newsText;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getTitle() {
		return newsTitle;
	}

	public String getText() {
		return newsText;
	}

	public String getNewsDate() {
		return newsDate;
	}

	/**
	 * Whether the item is dated after the news list was last opened for its event; every item is
	 * new before the first opening. An item whose date does not parse is not new.
	 */
	public boolean isNew(SimpleDateFormat format) {
		if (StringUtils.isEmpty(newsDate)) {
			return false;
		}
		try {
			Date date = format.parse(newsDate);
			// The preference is read per event, so opening one event's news does not change what
			// is new in another event.
			String lastRead = StringUtils.getPreference(LAST_READ_KEY, appEventID);
			if ("-1".equals(lastRead)) {
				return true;
			}
			// Only strictly later items count: if the list was last opened at 8:00 AM, an item at
			// 9:00 AM is new and one at exactly 8:00 AM is not; the same format parses both
			// values.
			return date.after(format.parse(lastRead));
		} catch (ParseException e) {
			return false;
		}
	}
}

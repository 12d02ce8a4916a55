/*
 * Maps one feed post or comment to a local ORMLite table, with plain getters and setters. Posts
 * and comments share the table and are told apart only by parentID. postDate is a primitive count
 * of seconds.
 */
package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One post of the activity feed, or a comment on one (parentID set). postDate is the post's Unix
 * time in seconds.
 */
@DatabaseTable(tableName = "FeedData")
public class FeedData implements Serializable {
	/**
	 * Primary key, so there is one stored row per feed item.
	 */
	@DatabaseField(id = true, columnName = "feedID")
	private String feedID;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "channel")
	private String channel;
	/**
	 * Starts as the empty string, not null, so a post built without a parent still has a non-null
	 * parentID. A null passed to the setter later is stored as null.
	 */
	@DatabaseField(columnName = "parentID")
	private String parentID = "";
	@DatabaseField(columnName = "accountID")
	private String accountID;
	@DatabaseField(columnName = "authorName")
	private String authorName;
	@DatabaseField(columnName = "authorPhoto")
	private String authorPhoto;
	/**
	 * The Java name text maps to the column feedText.
	 */
	@DatabaseField(columnName = "feedText")
	private String text;
	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;
	/**
	 * Being a primitive, an unset value is 0. Java's Date wants milliseconds, so multiply by 1000;
	 * for example, 60 becomes 60000.
	 */
	@DatabaseField(columnName = "postDate")
	private long postDate;

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorPhoto() {
		return authorPhoto;
	}

	public void setAuthorPhoto(String authorPhoto) {
		this.authorPhoto = authorPhoto;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getPostDate() {
		return postDate;
	}

	public void setPostDate(long postDate) {
		this.postDate = postDate;
	}
}

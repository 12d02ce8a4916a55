/*
 * Adapts one WhoData to ListableItem's row interface, and the public constructor builds a
 * data-less factory whose create wraps each row object. Title, subtitle, header letter, image and
 * bookmark state are read from the wrapped entry, and bookmarking goes through WhoLoader.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * A Who's Who row: "Last, First", the organization, the photo and the bookmark. Given without
 * data it is the factory of the rows of a list.
 */
public class WhoListItem extends ListableItem implements ListableItem.Factory {

	private static final String PHOTO_URL = "http://www.media.example/Uploads/photos/";

	private final WhoData who;
	private final int flags;

	/**
	 * Leaves who null, so only create may be called on this instance: the row methods all read
	 * who.
	 */
	public WhoListItem(Conference conference, int flags) {
		this(conference, flags, null);
	}

	private WhoListItem(Conference conference, int flags, WhoData who) {
		super(conference, flags);
		this.flags = flags;
		this.who = who;
	}

	@Override
	public ListableItem create(Object data) {
		// The new row takes the factory's flags and the inherited sessionManager.
		return new WhoListItem(sessionManager, flags, (WhoData) data);
	}

	@Override
	public String getTitle() {
		// A null name part appears as the text null through string concatenation.
		return who.getWhoLN() + ", " + who.getWhoFN();
	}

	@Override
	public String getSubtitle() {
		return who.getWhoORG();
	}

	@Override
	public boolean showsSubtitle() {
		return StringUtils.isNotEmpty(who.getWhoORG());
	}

	@Override
	public String getHeaderText() {
		String last = who.getWhoLN();
		// Upper-cases the first letter, so smith gives S; an empty or null last name gets no
		// header.
		return StringUtils.isNotEmpty(last) ? last.substring(0, 1).toUpperCase() : null;
	}

	@Override
	public String getPrimaryImageUrl() {
		// Built even without a photo; hasThumbnail decides whether it is used.
		return PHOTO_URL + who.getWhoPhoto();
	}

	@Override
	public boolean hasThumbnail() {
		return StringUtils.isNotEmpty(who.getWhoPhoto());
	}

	@Override
	public int getIconVisibility() {
		// INVISIBLE keeps the icon's space, so the text lines up with rows that have photos.
		return hasThumbnail() ? View.VISIBLE : View.INVISIBLE;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public boolean isBookmarkable() {
		return true;
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(who.getBookmarked());
	}

	@Override
	public void toggleBookmark() {
		// Uses a fresh data source from the application context, and WhoLoader refreshes the row
		// before flipping it.
		new WhoLoader(new WhoDataSource(EventScribeApplication.getInstance(), sessionManager), who).toggleBookmark();
	}
}

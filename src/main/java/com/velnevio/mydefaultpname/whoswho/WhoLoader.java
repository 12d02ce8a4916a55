/*
 * Pairs a data source with one entry. isBookmarked reads the in-memory copy, while toggleBookmark
 * first reloads it from the table.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.attendees.StringUtils;

/**
 * One loaded Who's Who entry and the bookmark actions on it.
 */
public class WhoLoader {

	private final WhoDataSource source;
	private final WhoData who;

	public WhoLoader(WhoDataSource source, WhoData who) {
		this.source = source;
		this.who = who;
	}

	public WhoData toWhoData() {
		return who;
	}

	public boolean isBookmarked() {
		return StringUtils.isTrue(who.getBookmarked());
	}

	/** Flips the stored bookmark flag and saves the row. */
	public void toggleBookmark() {
		// Refreshing first makes the flip start from the stored value instead of a possibly stale
		// copy.
		source.refresh(who);
		who.setBookmarked(isBookmarked() ? "0" : "1");
		source.updateWho(who);
	}
}

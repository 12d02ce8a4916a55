/*
 * ListableItem factory that wraps each booth in a BoothSponsorListItem, giving every row the same
 * conference and flags.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Makes the sponsor list rows (headed by sponsor level) from booths.
 */
public class SponsorItemFactory implements ListableItem.Factory {
	private final Conference conference;
	private final int flags;

	public SponsorItemFactory(Conference conference, int flags) {
		this.conference = conference;
		this.flags = flags;
	}

	@Override
	public ListableItem create(Object data) {
		// Any data object that is not a BoothData throws ClassCastException here.
		return new BoothSponsorListItem((BoothData) data, conference, flags);
	}
}

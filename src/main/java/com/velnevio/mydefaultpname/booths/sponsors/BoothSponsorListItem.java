/*
 * Turns one sponsor booth into a list row: the header shows its sponsor level label, the title its
 * company display name, and the image comes from the booth's bitmap URL, with the logo shown only
 * when it exists and no hide flag is set.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class BoothSponsorListItem extends ListableItem {
	
	private BoothData booth = null;

	public BoothSponsorListItem(BoothData b, Conference e, int flags) {
		super(e, flags);
		this.booth = b;
	}

	
	@Override
	public String getHeaderText() {
		return booth.getSponsorLevelLabel();
	}

	
	@Override
	public String getPrimaryImageUrl() {
		return booth.getBitmapURL();
	}


	@Override
	public int getIconVisibility() {
		// GONE when the hide flag is set, so the icon takes no space; otherwise INVISIBLE keeps
		// the icon's space for a booth without a logo.
		return hasFlag(67108864) ? View.GONE : (booth.hasLogo() ? View.VISIBLE : View.INVISIBLE);
	}


	@Override
	public String getTitle() {
		return booth.getCompanyDisplayName(false);
	}

	@Override
	public boolean hasThumbnail() {
		// Must agree with getIconVisibility: visible only with a logo and no hide flag.
		return booth.hasLogo() && !hasFlag(67108864);
	}
}

/*
 * ShareMenu variant for type 15 at home screen version 1 or below; only the menu resource changes.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class ShareReverseMenu extends ShareMenu {

	protected ShareReverseMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.share_reverse;
	}

}

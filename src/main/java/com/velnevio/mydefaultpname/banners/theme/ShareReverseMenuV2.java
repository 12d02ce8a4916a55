/*
 * Type 15 handler for home screen versions above 1; it extends ShareMenu directly, not
 * ShareReverseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class ShareReverseMenuV2 extends ShareMenu {

	protected ShareReverseMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.share_reverse_v2;
	}

}

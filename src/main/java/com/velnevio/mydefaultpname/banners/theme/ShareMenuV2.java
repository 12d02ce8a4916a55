package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

/**
 * Share menu for homescreens v2. Only its menu resource differs.
 */
public class ShareMenuV2 extends ShareMenu {

	/**
	 * Only the resource differs from ShareMenu.
	 */
	protected ShareMenuV2(Conference conference) {
		super(conference);
	}
	
	@Override
	public int getMenuResId() {
		return R.menu.share_v2;
	}

}

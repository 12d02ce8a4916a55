/*
 * Type 21 handler, created whatever the config; it inflates the tweet menu with the action bar on
 * and leaves items to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class TweetMenu extends BaseMenu {

	protected TweetMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.tweet;
	}
	@Override
    public boolean isActionBarEnabled() {
        return true;
    }
}

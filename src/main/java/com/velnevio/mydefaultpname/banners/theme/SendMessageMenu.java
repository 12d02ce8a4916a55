/*
 * Inflates send_message with the action bar on and always reports an empty title, so setTitle has
 * no effect. Item selection falls to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class SendMessageMenu extends BaseMenu {

	public SendMessageMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.send_message;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

	@Override
	public String getTitle() {
		return "";
	}
}

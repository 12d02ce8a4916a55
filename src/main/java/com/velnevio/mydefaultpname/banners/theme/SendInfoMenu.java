/*
 * Inflates send_exhibitor_info with the action bar on and titles the bar from the
 * send_me_information string resource on each call. Item selection falls to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class SendInfoMenu extends BaseMenu {

	public SendInfoMenu(Conference conference) {
		super(conference);
	}
	
	@Override
	public String getTitle() {
		return EventScribeApplication.getInstance().getString(R.string.send_me_information);
	}

	@Override
	public int getMenuResId() {
		return R.menu.send_exhibitor_info;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }
}

/*
 * Type 16 handler at home screen version 1 or below that inflates standard_menu with the action
 * bar on and leaves all item handling to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class StandardMenu extends BaseMenu {

	protected StandardMenu(Conference conference) {
		super(conference);
	}

    @Override
	public int getMenuResId() {
		return R.menu.standard_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

/*
 * Exhibitor booth display menu that inflates booth_display with the action bar on. It keeps the
 * base hiding rules and also hides the send-info item when the config turns it off.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.view.Menu;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

/**
 * Class to handle the Exhibitor Booth Display menu items.
 */
public class BoothMenu extends BaseMenu {

	protected BoothMenu(Conference conference) {
		super(conference);
	}
	
	@Override
	public void prepareMenu(Menu menu) {
		// The base rules run first; the check below reads getConfig without a null check, so it
		// needs a conference with a config.
		super.prepareMenu(menu);
		
		if (!conference.getConfig().showExhibitorSendInfo()) {
			hideMenuItem(menu.findItem(R.id.sendInfo));
		}
	}

	@Override
	public int getMenuResId() {
		return R.menu.booth_display; 
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

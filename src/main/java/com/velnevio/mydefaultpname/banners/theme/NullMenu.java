/*
 * Type 0 handler that inflates null_menu, keeps the action bar off and handles no items.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class NullMenu extends BaseMenu {

	public NullMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.null_menu;
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		// Returns false without calling BaseMenu, so even the home and QR ids are left to the
		// caller.
		return false;
	}

    @Override
    public boolean isActionBarEnabled() {
	    return false;
    }
}

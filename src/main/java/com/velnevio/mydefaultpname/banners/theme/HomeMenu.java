/*
 * Home screen menu that inflates home with the action bar on. The settings item opens settings
 * with argument 0, and every other id goes to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public class HomeMenu extends BaseMenu {

    protected HomeMenu(Conference c) {
        super(c);
    }

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.settings:
				Navigator.openSettings(context, 0);
				return true;
		}
		return super.onMenuItemSelected(context, item);
	}

	@Override
	public int getMenuResId() {
		return R.menu.home;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

	/**
	 * Always returns an empty title, ignoring any value passed to setTitle.
	 */
	public String getTitle() {
		return "";
	}
}

/*
 * Container search screen menu that inflates container_search_menu with the action bar on. It
 * handles only the settings item, opening settings with argument 1. Every other id returns false
 * without reaching BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public class ContainerSearchMenu extends BaseMenu {

	public ContainerSearchMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			Navigator.openSettings(context, 1);
			return true;
		}
		// Not delegating means the QR, home and navigation ids do nothing with this handler.
		return false;
	}
	
	@Override
	public String getTitle() {
		// Returns the base title field, which stays empty unless setTitle was called.
		return this.title;
	}

	@Override
	public void prepareMenu(Menu menu) {
		// Skips the base menu's item hiding
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_search_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

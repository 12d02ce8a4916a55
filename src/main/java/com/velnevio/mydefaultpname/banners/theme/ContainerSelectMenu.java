/*
 * Container select screen menu that inflates container_select_menu with the action bar on. It
 * handles the manage_content item, which opens the content apps screen, and the settings item,
 * which opens settings with argument 1. Every other id returns false without reaching BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

public class ContainerSelectMenu extends BaseMenu {

	public ContainerSelectMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.manage_content:
				Navigator.openContentApps(context);
				return true;
			case R.id.settings:
				Navigator.openSettings(context, 1);
				return true;
		}
		// Not delegating means the home, QR and navigation ids are left to the caller.
		return false;
	}
	
	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public void prepareMenu(Menu menu) {
		// Skips the base menu's item hiding
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_select_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

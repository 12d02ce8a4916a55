/*
 * Type 18 handler at home screen version 1 or below that inflates traversal_menu with the action
 * bar on. Its item switch has no cases, so selections go to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

/**
 * This class includes Menu items for Traversal Pages and Traversal-Like pages.
 */
public class TraversalMenu extends BaseMenu {

	protected TraversalMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		// Cases added here must return true once handled; anything else falls through to the base
		// call below.
		switch(item.getItemId()) {
		}

		return super.onMenuItemSelected(context, item);
	}
	
    @Override
	public int getMenuResId() {
		return R.menu.traversal_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }
}

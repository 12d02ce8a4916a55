/*
 * Type 9 menu for home screen version 1 or below that inflates news_traversal_menu with the action
 * bar on. Its item switch has no cases, so BaseMenu handles every selection.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class NewsTraversalMenu extends BaseMenu {

	protected NewsTraversalMenu(Conference conference) {
		super(conference);
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		// A case added here must return true once handled, or break through to the base call.
		switch(item.getItemId()) {
		}
		
		return super.onMenuItemSelected(context, item);
	}
	
    @Override
	public int getMenuResId() {
		return R.menu.news_traversal_menu;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

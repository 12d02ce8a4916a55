/*
 * Contract for an action bar menu: the resource id, a prepare step, item dispatch that reports
 * whether an item was handled, an enabled flag and a title.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public interface MenuHandler {
	boolean onMenuItemSelected(Context context, MenuItem item);
	
	int getMenuResId();
	
	void prepareMenu(Menu menu);
	
	boolean isActionBarEnabled();
	
	String getTitle();
}

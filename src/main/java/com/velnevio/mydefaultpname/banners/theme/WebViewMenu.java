/*
 * Web view menu that stores the page URL given at construction and opens it in an external browser
 * when open_browser is chosen; other ids go to BaseMenu. It does not override getMenuResId, so it
 * inflates the base null_menu unless a subclass supplies one.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.nagc2018.R;

/**
 * Class to handle Webview menu items.
 */
public class WebViewMenu extends BaseMenu {
	
	/**
	 * Read only by the open_browser case.
	 */
	private String url = null;
	
	public WebViewMenu(Conference conference, String url) {
		super(conference);
		this.url = url;
	}

	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		switch(item.getItemId()) {
			case R.id.open_browser:
				Navigator.openUrlExternal(context, url);
				return true;
		}
		
		return super.onMenuItemSelected(context, item);
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

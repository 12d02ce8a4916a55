/*
 * Supplies the about screen's action bar. It inflates about_app, titles the bar from the about_es
 * string resource and keeps the action bar on. It handles two items itself: one sends a plain
 * feedback email to the support address, and the other opens a fixed website URL in an external
 * browser. Every other item id falls through to BaseMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class AboutMenu extends BaseMenu {

	protected AboutMenu(Conference conference) {
		super(conference);
	}
	
	@Override
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		switch (item.getItemId()) {
			
			case R.id.email:
				// The subject is fixed, the body is null, and the single recipient comes from the
				// to_support_email string resource.
				EventHelper.sendPlainEmail(context, "Confaro feedback for Android device", null, 
						new String[]{EventScribeApplication.getInstance().getString(R.string.to_support_email)});
				return true;
			
			case R.id.website:
				Navigator.openUrlExternal(EventScribeApplication.getInstance(), "http://www.confaro.example");
				return true;
			
		}
		
		// Unknown ids go to BaseMenu, which covers the QR, home, navigation, search and feed items
		// and returns false for the rest.
		return super.onMenuItemSelected(context, item);
	}
	
	@Override
	public String getTitle() {
		return EventScribeApplication.getInstance().getString(R.string.about_es);
	}
	
	@Override
	public int getMenuResId() {
		return R.menu.about_app;
	}

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

}

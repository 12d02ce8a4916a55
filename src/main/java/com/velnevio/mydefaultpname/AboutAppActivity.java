/*
 * Shows the about-app layout and, in initContent, builds navigation menu mode 1 for the conference
 * and picks the banner source by whether app info is loaded.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.BannerDisplayer;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;

public class AboutAppActivity extends BaseEventActivity {

	@Override
	protected void initContent() {
		// set up the navigation menu
		int navMenuMode = 1;
		navMenuHandler = MenuFactory.create(navMenuMode, getConference());

		BannerDisplayer b;
		// Without app info the banner is built from the container info as the "Event" banner;
		// otherwise the app info, banner view and report tracker build the "Default" banner.
		if (getAppInfo() == null) {
			b = new BannerBuilder(EventScribeApplication.getContainerInfo(), imageCache).build("Event");
		} else {
			b = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("Default");
		}

		setBannerDisplayer(b);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
	}
}

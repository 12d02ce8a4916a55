/*
 * WebViewMenu variant that only supplies the webview_menu_v2 resource and keeps the
 * open-in-browser handling and stored URL.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class WebViewMenuV2 extends WebViewMenu {
	
	public WebViewMenuV2(Conference conference, String url) {
		super(conference, url);
	}

	@Override
	public int getMenuResId() {
		return R.menu.webview_menu_v2;
	}

}

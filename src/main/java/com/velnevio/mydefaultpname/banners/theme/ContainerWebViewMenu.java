/*
 * Web view menu that keeps WebViewMenu's open-in-browser handling and URL, and only swaps in the
 * container_webview_menu resource.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class ContainerWebViewMenu extends WebViewMenu {

	public ContainerWebViewMenu(Conference conference, String url) {
		super(conference, url);
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_webview_menu;
	}

}

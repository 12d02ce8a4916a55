/*
 * Type 9 handler for home screen versions above 1; it keeps NewsTraversalMenu's handling and only
 * changes the menu resource.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class NewsTraversalMenuV2 extends NewsTraversalMenu {

	protected NewsTraversalMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.news_traversal_menu_v2;
	}

}

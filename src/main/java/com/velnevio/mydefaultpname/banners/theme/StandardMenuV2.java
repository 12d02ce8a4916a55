/*
 * Type 16 handler for home screen versions above 1; it keeps StandardMenu's behaviour with the
 * standard_menu_v2 resource.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class StandardMenuV2 extends StandardMenu {

	protected StandardMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.standard_menu_v2;
	}

	
}

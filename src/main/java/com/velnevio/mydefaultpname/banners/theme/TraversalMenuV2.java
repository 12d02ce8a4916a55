/*
 * Type 18 handler for home screen versions above 1; only the traversal_menu_v2 resource differs
 * from TraversalMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class TraversalMenuV2 extends TraversalMenu {

	protected TraversalMenuV2(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.traversal_menu_v2;
	}
}

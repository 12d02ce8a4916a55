/*
 * HomeMenu variant that MenuFactory picks for type 7 when the home screen version is above 1; only
 * the menu resource differs.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class HomeMenuV2 extends HomeMenu {

    protected HomeMenuV2(Conference c) {
        super(c);
    }

	@Override
	public int getMenuResId() {
		return R.menu.home_v2;
	}

}

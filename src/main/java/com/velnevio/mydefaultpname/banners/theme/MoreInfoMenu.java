/*
 * HomeMenu variant for type 25 on home screen versions above 1; only the moreinfo menu resource
 * differs.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class MoreInfoMenu extends HomeMenu {

    protected MoreInfoMenu(Conference c) {
        super(c);
    }

    @Override
    public int getMenuResId() {
        return R.menu.moreinfo;
    }

}

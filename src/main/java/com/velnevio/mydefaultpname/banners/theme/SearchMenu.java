/*
 * HomeMenu variant for type 23 on home screen versions above 1; only the search menu resource
 * differs.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class SearchMenu extends HomeMenu {

    protected SearchMenu(Conference c) {
        super(c);
    }

    @Override
    public int getMenuResId() {
        return R.menu.search;
    }

}

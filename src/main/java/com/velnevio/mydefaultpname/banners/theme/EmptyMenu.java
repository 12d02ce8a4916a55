/*
 * HomeMenu variant that MenuFactory returns when the conference has no config; it inflates the
 * empty menu resource.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class EmptyMenu extends HomeMenu {

    protected EmptyMenu(Conference c) {
        super(c);
    }

    @Override
    public int getMenuResId() {
        return R.menu.empty;
    }

}

/*
 * HomeMenu variant that only swaps in the feed menu resource; its item handling and title come
 * from HomeMenu.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class FeedMenu extends HomeMenu {

    protected FeedMenu(final Conference c) {
        super(c);
    }

    @Override
    public int getMenuResId() {
        return R.menu.feed;
    }

}

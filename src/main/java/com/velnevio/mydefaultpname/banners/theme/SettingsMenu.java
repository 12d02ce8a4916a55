/*
 * HomeMenu variant for type 22 on home screen versions above 1; only the settings menu resource
 * differs.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.nagc2018.R;

public class SettingsMenu extends HomeMenu {

    protected SettingsMenu(Conference c) {
        super(c);
    }

    @Override
    public int getMenuResId() {
        return R.menu.settings;
    }

}

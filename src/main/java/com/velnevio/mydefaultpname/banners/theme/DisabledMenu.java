/*
 * Turns the action bar off and ignores the conference it is given, passing null to BaseMenu
 * instead.
 */
package com.velnevio.mydefaultpname.banners.theme;

import com.velnevio.mydefaultpname.conference.Conference;

public class DisabledMenu extends BaseMenu {

    public DisabledMenu(Conference conference) {
        super(null);
    }

    @Override
    public boolean isActionBarEnabled() {
        return false;
    }
}

/*
 * Runnable that marks the third search tab as selected in a BoothSearchActivity. All tabs are
 * reset, then the third tab gets the selected background and the action-bar color as its text
 * color.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.nagc2018.R;

class ThirdSearchTabSelector implements Runnable {
    final BoothSearchActivity activity;

    ThirdSearchTabSelector(BoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting first leaves only one tab looking selected.
        BoothSearchActivity.resetTabs(activity);
        activity.thirdTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
        activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
    }
}

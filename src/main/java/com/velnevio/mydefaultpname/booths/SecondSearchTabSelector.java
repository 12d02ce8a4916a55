/*
 * Runnable that marks the second search tab as selected in a BoothSearchActivity. All tabs are
 * reset, then the second tab gets the selected background and the action-bar color as its text
 * color.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.nagc2018.R;

class SecondSearchTabSelector implements Runnable {
    final BoothSearchActivity activity;

    SecondSearchTabSelector(BoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting first leaves only one tab looking selected.
        BoothSearchActivity.resetTabs(activity);
        activity.secondTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
        activity.secondTab.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
    }
}

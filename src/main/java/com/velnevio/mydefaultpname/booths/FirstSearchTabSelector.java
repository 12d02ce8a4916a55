/*
 * Runnable that marks the first search tab as selected in a BoothSearchActivity. All tabs are
 * reset, then the first tab gets the selected background and the action-bar color as its text
 * color.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.nagc2018.R;

class FirstSearchTabSelector implements Runnable {
    final BoothSearchActivity activity;

    FirstSearchTabSelector(BoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting first leaves only one tab looking selected.
        BoothSearchActivity.resetTabs(activity);
        activity.firstTab.setBackgroundResource(R.drawable.action_bar_footer_selected);
        activity.firstTab.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
    }
}

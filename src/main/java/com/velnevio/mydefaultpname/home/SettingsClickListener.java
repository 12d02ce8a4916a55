/*
 * Hands the click and its view to HomeActivity.gotoSettings, so the footer button and the layout
 * handler behave alike.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the settings, as the layout's gotoSettings does.
 */
class SettingsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SettingsClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}

/*
 * Hands the click and its view straight to HomeActivity.gotoMessages, so this footer button and
 * the layout handler share one path.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the inbox, as the layout's gotoMessages does.
 */
class MessagesClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MessagesClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoMessages(v);
    }
}

/*
 * Hands the click and its view to HomeActivity.gotoTwitter, keeping one path for this footer
 * button and the layout handler.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the event's Twitter page, as the layout's gotoTwitter does.
 */
class TwitterClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TwitterClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoTwitter(v);
    }
}

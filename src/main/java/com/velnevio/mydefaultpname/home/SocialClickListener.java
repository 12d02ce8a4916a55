/*
 * Hands the click and its view to HomeActivity.gotoSocial, so the footer button and the layout
 * handler behave alike.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the social menu, as the layout's gotoSocial does.
 */
class SocialClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SocialClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSocial(v);
    }
}

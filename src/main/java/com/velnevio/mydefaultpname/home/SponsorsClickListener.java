/*
 * Hands the click and its view to HomeActivity.gotoSponsors, keeping one path for this footer
 * button and the layout handler.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the sponsor list, as the layout's gotoSponsors does.
 */
class SponsorsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SponsorsClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSponsors(v);
    }
}

/*
 * Forwards every click, with its view, to the home activity's gotoFacebook, so the button and the
 * layout handler share one code path.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the event's Facebook page, as the layout's gotoFacebook does.
 */
class FacebookClickListener implements View.OnClickListener {
    final HomeActivity activity;

    FacebookClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoFacebook(v);
    }
}

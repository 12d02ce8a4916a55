/*
 * Forwards a tap to the home activity so it downloads all presentations, handing over the view
 * that was tapped.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

class DownloadPresentationsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DownloadPresentationsClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAllPresentations(v);
    }
}

/*
 * Forwards a tap to the home activity so it downloads all posters, passing along the tapped view.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

class DownloadPostersClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DownloadPostersClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAllPosters(v);
    }
}

/*
 * Passes the click and its view straight to HomeActivity.gotoPhotos, keeping one path for this
 * footer button and the layout handler.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Footer button: opens the photos entry (the social menu), as the layout's gotoPhotos does.
 */
class PhotosClickListener implements View.OnClickListener {
    final HomeActivity activity;

    PhotosClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoPhotos(v);
    }
}

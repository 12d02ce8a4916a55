/*
 * Footer listener that starts MapSelectActivity from the held home activity, using a plain
 * explicit intent with no extras.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MapSelectActivity;

/**
 * Footer button: opens the list of the event's maps.
 */
class MapsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MapsClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MapSelectActivity.class));
    }
}

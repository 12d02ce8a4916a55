/*
 * Holds the home activity and, on any click, asks Navigator to open the at-a-glance screen from
 * it; the clicked view is ignored.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Footer button: opens the at-a-glance screen.
 */
class AtAGlanceClickListener implements View.OnClickListener {
    final HomeActivity activity;

    AtAGlanceClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGlance(activity);
    }
}

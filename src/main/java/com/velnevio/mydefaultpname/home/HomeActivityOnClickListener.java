/*
 * Opens the universal search screen from the home activity each time the view this listener is
 * attached to is tapped.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

class HomeActivityOnClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActivityOnClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUniversalSearch(activity);
    }
}

/*
 * Ignores the tapped view and passes the held home activity to Navigator.openNewsSearch, which
 * performs the navigation itself.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Footer button: opens the news list.
 */
class NewsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NewsClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openNewsSearch(activity);
    }
}

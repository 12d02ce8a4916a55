/*
 * Click listener that opens a badge's URL outside the app through Navigator, using the renderer's
 * context.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Opens external badge links on click
 */
class BadgeUrlClickListener implements View.OnClickListener {
    final BadgeListRenderer listView;
    final Badge badge;

    BadgeUrlClickListener(BadgeListRenderer listView, Badge badge) {
        this.listView = listView;
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from the badge at click time.
        Navigator.openUrlExternal(listView.context, badge.getBadgeUrl());
    }
}

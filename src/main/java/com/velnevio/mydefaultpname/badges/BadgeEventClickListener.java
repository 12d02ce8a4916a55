/*
 * Click listener that posts an AccountErrorEvent, built from the badge's action string, to the
 * default EventBus.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import com.velnevio.mydefaultpname.event.AccountErrorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an event for the badge on click
 */
class BadgeEventClickListener implements View.OnClickListener {
    final Badge badge;

    BadgeEventClickListener(BadgeListRenderer listView, Badge badge) {
        this.badge = badge;
    }
    
    @Override
    public void onClick(View v) {
        // The action is read from the badge on each click, not at construction.
        EventBus.getDefault().post(new AccountErrorEvent(badge.getBadgeAction()));
    }
}

/*
 * Handles a tap on one badge icon, which ExhibitorDisplayFragment creates for each badge. The
 * badge's URL decides the outcome. A non-empty URL goes to Navigator.openLinkOrPdf. A null or
 * empty URL turns the badge tooltip into a PopupMessage, coloured with the conference's nav
 * colours and posted on the default EventBus.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.popups.PopupMessage;

import org.greenrobot.eventbus.EventBus;

class BadgeClickListener implements View.OnClickListener {

    final ExhibitorDisplayFragment fragment;
    final Badge badge;

    BadgeClickListener(ExhibitorDisplayFragment fragment, Badge badge) {
        this.fragment = fragment;
        this.badge = badge;
    }

    @Override
    public void onClick(View view) {

        // If a link is available open it, otherwise display a short message
        if (!TextUtils.isEmpty(this.badge.getBadgeUrl())) {
           Navigator.openLinkOrPdf(this.fragment.getContext(), this.badge.getBadgeUrl());
        } else {
            // The config is read only on this branch, at tap time, so it reflects the fragment's
            // conference at that moment.
            ConfigInfo cf = fragment.getConference().getConfig();
            PopupMessage messageToDisplay = new PopupMessage(badge.getBadgeToolTip(), 2500L, cf.getNavBgColor(), cf.getNavFgColor());
            EventBus.getDefault().post(messageToDisplay);
        }
    }
}

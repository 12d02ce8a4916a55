/*
 * Adds one ImageView per badge to the container, in list order, sized by the
 * presentation_badge_size dimension with a right margin of the spacer dimension. Each icon is
 * loaded through ImageLoader. It gets a URL click listener when the badge has a URL, otherwise an
 * event listener when it has an action, otherwise no listener.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * Renders badges as image views in a container
 */
public class BadgeListRenderer implements BadgeRenderer{

    /**
     * Package-visible so BadgeUrlClickListener can read it when opening a link.
     */
    Context context;
    private List<Badge> badges;
    private LinearLayout container;
    private ImageLoader imageLoader;

    public BadgeListRenderer(Context context, List<Badge> badges, LinearLayout container, ImageLoader imageLoader) {
        this.context = context;
        this.badges = badges;
        this.container = container;
        this.imageLoader = imageLoader;
    }

    @Override
    public void render() {
        for(Badge badge:badges){
            LinearLayout chiclet = container;
            ImageView iv = new ImageView(context);
            // getDimension returns pixels as a float, truncated to int here; for example 40.5
            // becomes 40.
            int sizeDp = (int) context.getResources().getDimension(R.dimen.presentation_badge_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeDp, sizeDp);
            int spacerDp = (int) context.getResources().getDimension(R.dimen.spacer);
            params.setMargins(0, 0, spacerDp, 0);
            iv.setLayoutParams(params);
            imageLoader.displayImage(iv,badge.getBadgeIconFullUrl());
            // The URL takes precedence over the action, so a badge with both only opens its link.
            if(StringUtils.isNotEmpty(badge.getBadgeUrl())) {
                iv.setOnClickListener(new BadgeUrlClickListener(this,badge));
            } else if(StringUtils.isNotEmpty(badge.getBadgeAction())) {
                iv.setOnClickListener(new BadgeEventClickListener(this,badge));
            }
            // chiclet is the same container for every badge, so icons accumulate in one row.
            chiclet.addView(iv);
        }
    }
}

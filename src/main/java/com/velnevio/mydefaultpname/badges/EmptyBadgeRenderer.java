/*
 * Fallback renderer that adds no views. Instead, it asks ViewHelper to give the container zero
 * size, so an empty badge area is collapsed.
 */
package com.velnevio.mydefaultpname.badges;

import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.utils.ui.ViewHelper;

/**
 * Render nothing, used when there are no badges
 */
public class EmptyBadgeRenderer implements BadgeRenderer {

    private LinearLayout container;

    public EmptyBadgeRenderer(LinearLayout container) {
        this.container = container;
    }
    @Override
    public void render() {
        ViewHelper.setZeroSize(container);
    }

}

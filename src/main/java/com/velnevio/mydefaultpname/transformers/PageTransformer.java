/*
 * Alpha is 1 minus the page's distance from the centre position: 0.25 gives 0.75, and at ±1 or
 * beyond the page is fully transparent.
 */
package com.velnevio.mydefaultpname.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Slide pager page transition: the page moving out fades while the next one slides in.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}

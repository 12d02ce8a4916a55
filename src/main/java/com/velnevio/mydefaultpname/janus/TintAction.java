package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;

import butterknife.Action;

import com.velnevio.mydefaultpname.images.ImageOptions;

public final class TintAction implements Action {

    public final int tintColor;

    @Override
    public final void apply(View view, int index) {
        int tintColor = this.tintColor;
        ImageView imageView = (ImageView) view;
        ImageOptions imageOptions = JanusFindEventsFragment.imageOptions;
        imageView.getDrawable().mutate().setTint(tintColor);
    }

    public TintAction(int tintColor) {
        this.tintColor = tintColor;
    }
}

/*
 * ButterKnife action that tints the drawable of each bound ImageView with one colour.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;

import butterknife.Action;

public final class TintAction implements Action {

    public final int tintColor;

    @Override
    public final void apply(View view, int index) {
        ImageView imageView = (ImageView) view;
        // mutate gives this view its own drawable state, so other users of the same drawable keep
        // their tint. A view that is not an ImageView, or that has no drawable, throws.
        imageView.getDrawable().mutate().setTint(this.tintColor);
    }

    public TintAction(int tintColor) {
        this.tintColor = tintColor;
    }
}

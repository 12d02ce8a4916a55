/*
 * Tints an ImageView's drawable with one fixed color, calling mutate() first so drawables sharing
 * its state keep their own color.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Action;

public final class ImageTintAction implements Action {
  public final int tintColor;

  public ImageTintAction(int color) {
    tintColor = color;
  }

  @Override public final void apply(View view, int index) {
    ((ImageView) view).getDrawable().mutate().setTint(tintColor);
  }

}

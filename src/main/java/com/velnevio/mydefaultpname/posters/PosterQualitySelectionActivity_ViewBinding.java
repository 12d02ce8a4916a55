/*
 * Looks up the two required views of PosterQualitySelectionActivity in the source view and assigns
 * them to its fields. unbind clears both fields and the stored target.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {
  private PosterQualitySelectionActivity target;

  @UiThread
  public PosterQualitySelectionActivity_ViewBinding(PosterQualitySelectionActivity target,
      View source) {
    this.target = target;

    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.posterQualityImage = Utils.findRequiredViewAsType(source, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PosterQualitySelectionActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.posterQualityImage = null;
  }
}

/*
 * Connects SlideQualityActivity's view fields to the views in its layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type; unbind nulls
 * every field and the stored target.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class SlideQualityActivity_ViewBinding implements Unbinder {
  private SlideQualityActivity target;

  public SlideQualityActivity_ViewBinding(SlideQualityActivity target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the id is absent or the view has a different
    // type.
    target.slideQualityInstructions = Utils.findRequiredViewAsType(source,
        R.id.quality_txt, "field 'slideQualityInstructions'", TextView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source,
        R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.option1 = Utils.findRequiredViewAsType(source,
        R.id.normal_btn, "field 'option1'", TextView.class);
    target.option2 = Utils.findRequiredViewAsType(source,
        R.id.high_btn, "field 'option2'", TextView.class);
    target.slideQualityImage = Utils.findRequiredViewAsType(source,
        R.id.slide_quality_iv, "field 'slideQualityImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlideQualityActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideQualityInstructions = null;
    target.buttonHolder = null;
    target.option1 = null;
    target.option2 = null;
    target.slideQualityImage = null;
  }
}

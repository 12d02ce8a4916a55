/*
 * Fills the view fields of a BodyMassIndexActivity from a view hierarchy and clears them again;
 * this is the binder that ButterKnife.bind(this) in that activity's onCreate constructs. The
 * constructor looks up each of the twelve ids in source and assigns the result to the matching
 * field, which works only because those fields are package-private rather than private. unbind
 * drops the activity reference and nulls every field that the constructor set, and it may be
 * called only once per binder.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class BodyMassIndexActivity_ViewBinding implements Unbinder {
  private BodyMassIndexActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or its view is not of the given
   * class, and the quoted text names the field in that error message.
   */
  public BodyMassIndexActivity_ViewBinding(BodyMassIndexActivity target, View source) {
    this.target = target;

    target.weight = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weight'", EditText.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height_et, "field 'height'", EditText.class);
    target.results = Utils.findRequiredViewAsType(source, R.id.results_tv, "field 'results'", TextView.class);
    target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
    target.heightIcon = Utils.findRequiredViewAsType(source, R.id.height_iv, "field 'heightIcon'", ImageView.class);
    target.weightIcon = Utils.findRequiredViewAsType(source, R.id.weight_iv, "field 'weightIcon'", ImageView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightText'", TextView.class);
    target.weightText = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightText'", TextView.class);
    target.bodyMassIndexLabel = Utils.findRequiredViewAsType(source, R.id.body_mass_index_tv, "field 'bodyMassIndexLabel'", TextView.class);
    target.calculateButton = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'calculateButton'", Button.class);
    target.bodyMassTable = Utils.findRequiredViewAsType(source, R.id.body_mass_table_btn, "field 'bodyMassTable'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BodyMassIndexActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binder no longer holds the
    // activity.
    this.target = null;

    target.weight = null;
    target.height = null;
    target.results = null;
    target.baseView = null;
    target.heightIcon = null;
    target.weightIcon = null;
    target.heightText = null;
    target.weightText = null;
    target.bodyMassIndexLabel = null;
    target.calculateButton = null;
    target.bodyMassTable = null;
    target.scrollView = null;
  }
}

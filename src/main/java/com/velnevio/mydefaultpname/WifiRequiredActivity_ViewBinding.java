/*
 * Finds the four views of WifiRequiredActivity by ID in the source view and assigns them to its
 * fields. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets
 * the fields back to null.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class WifiRequiredActivity_ViewBinding implements Unbinder {
  private WifiRequiredActivity activity;

  public WifiRequiredActivity_ViewBinding(WifiRequiredActivity activity, View source) {
    this.activity = activity;

    activity.option1 = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'option1'", TextView.class);
    activity.option2 = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'option2'", TextView.class);
    activity.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    activity.wifiRequestImage = Utils.findRequiredViewAsType(source, R.id.wifi_request_iv, "field 'wifiRequestImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WifiRequiredActivity target = this.activity;
    // A second unbind throws because the first one nulled activity. Clearing that reference also
    // drops the binding's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.option1 = null;
    target.option2 = null;
    target.buttonHolder = null;
    target.wifiRequestImage = null;
  }
}

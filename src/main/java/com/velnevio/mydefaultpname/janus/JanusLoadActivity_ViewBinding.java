/*
 * Binds JanusLoadActivity's root layout, secondary menu views and toolbar from the source view
 * when constructed. Utils.findRequiredView throws if an id is missing or has the wrong type, so a
 * bad layout fails at once. unbind clears the same fields and may run only once.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class JanusLoadActivity_ViewBinding implements Unbinder {
  private JanusLoadActivity target;

  public JanusLoadActivity_ViewBinding(JanusLoadActivity target, View source) {
    this.target = target;

    // rootView is bound as a plain View, so no type check is made on it.
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    JanusLoadActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.secondaryMenuIconLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuLayout = null;
    target.toolbar = null;
  }
}

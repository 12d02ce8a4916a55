/*
 * Binds PosterSearchActivity's root layout, filter footer and day radio group from the inflated
 * view after the base bindings, and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.nagc2018.R;

public class PosterSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private PosterSearchActivity target;

  public PosterSearchActivity_ViewBinding(PosterSearchActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the field name is used
    // in the error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PosterSearchActivity target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}

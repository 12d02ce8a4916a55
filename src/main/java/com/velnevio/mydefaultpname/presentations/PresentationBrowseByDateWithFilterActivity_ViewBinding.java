/*
 * Binds the activity's filter footer layout and radio group from the inflated view after the base
 * binding has done its own fields; unbind clears them, then unbinds the base.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.nagc2018.R;

public class PresentationBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private PresentationBrowseByDateWithFilterActivity target;

  public PresentationBrowseByDateWithFilterActivity_ViewBinding(
      PresentationBrowseByDateWithFilterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PresentationBrowseByDateWithFilterActivity target = this.target;
    // Since the target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}

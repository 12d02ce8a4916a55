/*
 * Binds two views from the source view, the footer layout and the radio group inside it, onto the
 * super session activity's fields once the base binder has finished. Unbinding nulls those fields
 * before calling the base unbind.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.nagc2018.R;

public class SuperSessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private SuperSessionBrowseByDateWithFilterActivity target;

  public SuperSessionBrowseByDateWithFilterActivity_ViewBinding(SuperSessionBrowseByDateWithFilterActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SuperSessionBrowseByDateWithFilterActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws rather than running the
    // release steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}

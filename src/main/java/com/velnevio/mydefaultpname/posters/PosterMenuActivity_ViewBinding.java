/*
 * Connects PosterMenuActivity's rootView to the view with id default_search_layout inside the
 * source. The base binding handles the inherited fields first, and unbind undoes both.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;
import com.velnevio.nagc2018.R;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private PosterMenuActivity target;

  @UiThread
  public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PosterMenuActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; this class's field is
    // nulled before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}

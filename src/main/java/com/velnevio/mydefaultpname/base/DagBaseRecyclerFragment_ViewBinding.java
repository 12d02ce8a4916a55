/*
 * Binding glue for DagBaseRecyclerFragment: the constructor fills recyclerView from the inflated
 * view, and unbind clears it again.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
  private DagBaseRecyclerFragment target;

  @UiThread
  public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when R.id.recycler_list is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DagBaseRecyclerFragment target = this.target;
    // A second unbind throws; BaseFragment nulls its unbinder to avoid that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

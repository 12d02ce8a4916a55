/*
 * Points the JanusFindEventsFragment view fields at views found in the inflated layout, after the
 * superclass binds the base fields, and clears them again in unbind.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;
import com.velnevio.nagc2018.R;

public class JanusFindEventsFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
  private JanusFindEventsFragment target;

  public JanusFindEventsFragment_ViewBinding(JanusFindEventsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is missing or has the wrong type, and the quoted
    // field name appears in the error.
    target.findEvent = Utils.findRequiredViewAsType(source, R.id.find_event, "field 'findEvent'", TextView.class);
    target.findEventHolder = Utils.findRequiredView(source, R.id.find_event_holder, "field 'findEventHolder'");
    target.upcomingEventsHolder = Utils.findRequiredView(source, R.id.upcoming_events_holder, "field 'upcomingEventsHolder'");
    target.upcomingEventsTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_events_title, "field 'upcomingEventsTitle'", TextView.class);
    // Wraps the single search icon in a list, dropping null entries, to fill the icons field.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.search, "field 'icons'", ImageView.class));
  }

  @Override
  public void unbind() {
    JanusFindEventsFragment target = this.target;
    // A second unbind call throws, as target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findEvent = null;
    target.findEventHolder = null;
    target.upcomingEventsHolder = null;
    target.upcomingEventsTitle = null;
    target.icons = null;

    // This class's fields are cleared before the superclass clears the base bindings.
    super.unbind();
  }
}

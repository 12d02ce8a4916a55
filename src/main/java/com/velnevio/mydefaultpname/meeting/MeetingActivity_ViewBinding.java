/*
 * Connects MeetingActivity's view fields and handlers to the views under a given root view. The
 * constructor finds each required view by id, casts it into the matching activity field, and
 * attaches listeners. Touch listeners on the date and time fields pass the MotionEvent on and
 * return the handler's result, and click listeners on delete, update and cancel call the matching
 * activity method. Views that carry listeners are kept so unbind can detach them; unbind clears
 * everything and may run only once.
 */
package com.velnevio.mydefaultpname.meeting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second call.
   */
  private MeetingActivity target;

  /**
   * This and the following view fields exist only so unbind can remove the listeners it attached.
   */
  private View startTimeView;

  private View endTimeView;

  private View dateView;

  private View deleteView;

  private View updateView;

  private View cancelView;

  /**
   * The lint check is suppressed because touch listeners are attached directly to the three picker
   * fields.
   */
  @SuppressLint("ClickableViewAccessibility")
  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted description appears in that error.
    target.meetingDetailsIcon = Utils.findRequiredViewAsType(source, R.id.meeting_details_iv, "field 'meetingDetailsIcon'", ImageView.class);
    target.meetingDetailsText = Utils.findRequiredViewAsType(source, R.id.meeting_details_txt, "field 'meetingDetailsText'", TextView.class);
    target.locationDetailsIcon = Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'locationDetailsIcon'", ImageView.class);
    target.locationDetailsText = Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'locationDetailsText'", TextView.class);
    target.timeDetailsIcon = Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
    target.timeDetailsText = Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
    // The view is looked up once, cast for the field and reused as the listener host, so the field
    // and the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.start_details_et, "field 'startTime' and method 'timeStartClicked'");
    target.startTime = Utils.castView(view, R.id.start_details_et, "field 'startTime'", EditText.class);
    startTimeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's handler returns false, so the touch is not consumed here either.
        return target.timeStartClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_details_et, "field 'endTime' and method 'timeEndClicked'");
    target.endTime = Utils.castView(view, R.id.end_details_et, "field 'endTime'", EditText.class);
    endTimeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.timeEndClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_details_et, "field 'date' and method 'dateClicked'");
    target.date = Utils.castView(view, R.id.date_details_et, "field 'date'", EditText.class);
    dateView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dateClicked(p1);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location_details_et, "field 'location'", EditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.meeting_notes_et, "field 'notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open two
    // confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
    target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title_et, "field 'meetingTitle'", EditText.class);
    // Update and cancel have no activity field; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MeetingActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingDetailsIcon = null;
    target.meetingDetailsText = null;
    target.locationDetailsIcon = null;
    target.locationDetailsText = null;
    target.timeDetailsIcon = null;
    target.timeDetailsText = null;
    target.startTime = null;
    target.endTime = null;
    target.date = null;
    target.title = null;
    target.location = null;
    target.notes = null;
    target.delete = null;
    target.meetingTitle = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    startTimeView.setOnTouchListener(null);
    startTimeView = null;
    endTimeView.setOnTouchListener(null);
    endTimeView = null;
    dateView.setOnTouchListener(null);
    dateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

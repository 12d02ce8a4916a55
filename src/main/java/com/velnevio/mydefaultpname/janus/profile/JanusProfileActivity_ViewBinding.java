/*
 * Binds the profile screen's views into fields of a JanusProfileActivity and clears them again.
 * The constructor looks up each view by id in the given root view and assigns it to the activity.
 * It fails if a view is missing or has the wrong type. The state hider view also gets a click
 * listener that forwards to the activity's submit method. unbind nulls every field the constructor
 * set and detaches that listener; calling it a second time throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class JanusProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null here is what makes a second unbind
   * throw.
   */
  private JanusProfileActivity target;

  /**
   * Kept apart from the activity's stateHider field so unbind can still reach the view and detach
   * its click listener after that field is cleared.
   */
  private View stateHiderView;

  public JanusProfileActivity_ViewBinding(JanusProfileActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not the requested
    // type; the quoted text names the field in that error.
    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
    target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
    target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
    target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
    target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
    target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
    target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
    target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    // This one view is both a field and a click target, so it is stored in the activity and also
    // in this binding.
    View view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
    target.stateHider = view;
    stateHiderView = view;
    // The debouncing listener lets one click through and ignores further clicks until a posted
    // reset runs, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
    target.contactDetailsHolder = Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No required lookup returns null, so the filtered list always holds six icons in this order:
    // organization, personal, bio, social media, location, contact. The details list below uses a
    // different order, so the same index in icons and details does not name the same section.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
    target.details = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
  }

  @Override
  public void unbind() {
    JanusProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendeePhotoIV = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.position_et = null;
    target.organization_et = null;
    target.city_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.email_et = null;
    target.stateHider = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedIn = null;
    target.blog = null;
    target.bio = null;
    target.organizationWebsite = null;
    target.contactDetailsHolder = null;
    target.toolbar = null;
    target.icons = null;
    target.details = null;

    // The anonymous listener captures the activity, so removing it stops the view from keeping
    // that activity reachable.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
  }
}

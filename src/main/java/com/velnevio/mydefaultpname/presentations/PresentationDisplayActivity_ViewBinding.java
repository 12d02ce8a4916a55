/*
 * Connects every view field of PresentationDisplayActivity to its view in the source by id and
 * releases them again in unbind. The constructor fills all twenty-five fields in one pass,
 * requiring each view to exist with the declared type. unbind nulls the same set of fields and
 * rejects a second call.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class PresentationDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind.
   */
  private PresentationDisplayActivity target;

  public PresentationDisplayActivity_ViewBinding(PresentationDisplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so the layout must
    // contain each id listed here.
    target.track = Utils.findRequiredViewAsType(source, R.id.track_banner_tv, "field 'track'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.img_slides, "field 'thumbnail'", ImageView.class);
    target.session = Utils.findRequiredViewAsType(source, R.id.session_tv, "field 'session'", TextView.class);
    // Title and time use ids from butterknife's R rather than the app's R, so the layout has to
    // carry those ids.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.boostPresentationNotes = Utils.findRequiredViewAsType(source, R.id.boostPresentationNotes, "field 'boostPresentationNotes'", TextView.class);
    target.about_presentation = Utils.findRequiredViewAsType(source, R.id.about_presentation, "field 'about_presentation'", WebView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.cmeCredit = Utils.findRequiredViewAsType(source, R.id.cmeCredit, "field 'cmeCredit'", TextView.class);
    target.customPresFieldsWebView = Utils.findRequiredViewAsType(source, R.id.customPresFieldsWebView, "field 'customPresFieldsWebView'", WebView.class);
    target.slideCountDisplay = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCountDisplay'", TextView.class);
    target.hasAudioText = Utils.findRequiredViewAsType(source, R.id.has_audio_text, "field 'hasAudioText'", TextView.class);
    target.sponsorHolder = Utils.findRequiredViewAsType(source, R.id.sponsor_holder, "field 'sponsorHolder'", RelativeLayout.class);
    target.sponsorsView = Utils.findRequiredViewAsType(source, R.id.sponsors, "field 'sponsorsView'", LinearLayout.class);
    target.presenterHolder = Utils.findRequiredViewAsType(source, R.id.presenter_holder_ll, "field 'presenterHolder'", LinearLayout.class);
    target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_ll, "field 'badgeHolder'", LinearLayout.class);
    target.sponsoredByLabel = Utils.findRequiredViewAsType(source, R.id.sponsored_by, "field 'sponsoredByLabel'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PresentationDisplayActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of the released layout,
    // matching the constructor's list one for one.
    target.track = null;
    target.thumbnail = null;
    target.session = null;
    target.title = null;
    target.boostPresentationNotes = null;
    target.about_presentation = null;
    target.date = null;
    target.time = null;
    target.location = null;
    target.cmeCredit = null;
    target.customPresFieldsWebView = null;
    target.slideCountDisplay = null;
    target.hasAudioText = null;
    target.sponsorHolder = null;
    target.sponsorsView = null;
    target.presenterHolder = null;
    target.badgeHolder = null;
    target.sponsoredByLabel = null;
    target.scrollview = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuBackground = null;
    target.tertiaryMenuIconLayout = null;
  }
}

/*
 * Connects the views of an AttendeeProfileActivity layout to the activity's fields. The
 * constructor looks up each view by id in the given root and assigns it, and it routes clicks on
 * the state hider view to the activity's submit method. The icons and details fields each receive
 * a list of six views. unbind reverses all of this exactly once: it nulls every field and removes
 * the click listener, and a second call throws.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class AttendeeProfileActivity_ViewBinding implements Unbinder
{
	/**
	 * Non-null from construction until unbind. unbind also uses it to detect that the bindings
	 * were already cleared.
	 */
	private AttendeeProfileActivity target;

	/**
	 * Kept apart from the activity's field so unbind can still detach the listener after that
	 * field has been nulled.
	 */
	private View stateHiderView;

	public AttendeeProfileActivity_ViewBinding(final AttendeeProfileActivity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup needs the id to exist in source as the given view type. The quoted text
		// names the field in the error raised otherwise.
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
		target.questionHolder = Utils.findRequiredViewAsType(source, R.id.question_holder, "field 'questionHolder'", LinearLayout.class);
		// This single view is both a bound field and a click target, so its description names both
		// the field and the submit method.
		view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
		target.stateHider = view;
		stateHiderView = view;
		// ButterKnife's debouncing listener drops a click that arrives right after another, so
		// quick double taps call submit once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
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
		target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);

		// This order fixes each icon's list index: organization, personal, bio, social media,
		// location, contact. Any code that indexes icons, or any Action that uses the index, sees
		// them in this order.
		target.icons = Utils.listFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
				Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
		// The details follow a different order from the icons: contact, personal, organization,
		// location, social, bio. The same index therefore does not point to the same section in
		// both lists.
		target.details = Utils.listFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
	}

	@Override
	public void unbind()
	{
		// The target is copied to a local and the field cleared before any nulling, so a repeated
		// call stops at the exception above.
		AttendeeProfileActivity target = this.target;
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
		target.questionHolder = null;
		target.stateHider = null;
		target.facebook = null;
		target.twitter = null;
		target.linkedIn = null;
		target.blog = null;
		target.bio = null;
		target.organizationWebsite = null;
		target.contactDetailsHolder = null;
		target.subtitle = null;
		target.icons = null;
		target.details = null;

		// Uses the saved view, because target.stateHider was already nulled above.
		stateHiderView.setOnClickListener(null);
		stateHiderView = null;
	}
}

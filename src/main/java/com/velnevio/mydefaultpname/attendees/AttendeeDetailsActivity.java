/*
 * Shows one attendee, passed in the launching intent under "attendeeData", filling the name,
 * position, biography, company, location, country and expertise views through
 * StringUtils.setTextOrHide. initContent sets up the navigation menu and a "People" banner. The
 * bookmark icon follows the attendee's string bookmark flag. toggleBookmark flips that flag, swaps
 * the icon and saves the attendee through the repository that onCreate creates.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;

/**
 * View an attendee's details
 */
public class AttendeeDetailsActivity extends BaseEventActivity
{
	ImageView bookmarkImage = null;
	AttendeeData attendee = null;
	AttendeeRepository attendeeRepository = null;

	@Override
	protected void initContent()
	{
		navMenuHandler = MenuFactory.create(16, getConference());

		BannerBuilder builder =
				new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(builder.build("People"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_view);

		// Precondition: the launching intent carries this extra. Without it attendee is null and
		// the getter calls below throw.
		attendee = (AttendeeData) this.getIntent().getSerializableExtra("attendeeData");

		TextView name =
				(TextView) findViewById(R.id.name_txt);
		name.setText(attendee.getFirstName() + " " + attendee.getLastName());

		TextView position =
				(TextView) findViewById(R.id.position_tv);
		StringUtils.setTextOrHide(position,
				attendee.getPosition(),
				attendee.getPosition(),
				View.GONE);

		TextView bio =
				(TextView) findViewById(R.id.bio_txt);
		StringUtils.setTextOrHide(bio,
				attendee.getBiography(),
				attendee.getBiography(),
				View.GONE);

		TextView org =
				(TextView) findViewById(R.id.org_txt);
		StringUtils.setTextOrHide(org,
				attendee.getCompany(),
				attendee.getCompany(),
				View.GONE);

		TextView city_state =
				(TextView) findViewById(R.id.city_state_txt);
		String city_stateStr = StringUtils.formatCityState(
				attendee.getCity(),
				attendee.getState());
		StringUtils.setTextOrHide(city_state,
				city_stateStr,
				city_stateStr,
				View.GONE);

		// The country row is filled only for a non-empty country other than "United States". In
		// every other case the country view is left as the layout defines it.
		if (StringUtils.isNotEmpty(attendee.getCountry())
				&& !attendee.getCountry().equals("United States"))
		{
			TextView country =
					(TextView) findViewById(R.id.country_txt);
			StringUtils.setTextOrHide(country,
					attendee.getCountry(),
					attendee.getCountry(),
					View.GONE);
		}

		TextView expertize =
				(TextView) findViewById(R.id.expertize_txt);
		// The raw value and the text to display are passed separately. Here the displayed text is
		// the HTML-parsed form, with null replaced by "" so Html.fromHtml is never given null.
		StringUtils.setTextOrHide(expertize,
				attendee.getExpertizeArea(),
				Html.fromHtml(attendee.getExpertizeArea() == null ? "" : attendee.getExpertizeArea()),
				View.GONE);

		// Created here, before any click can reach toggleBookmark, which calls update on it.
		attendeeRepository =
				new AttendeeRepository(getApplicationContext());
		bookmarkImage =
				(ImageView) findViewById(R.id.bookmark_iv);

		// The bookmark is stored as a string and read through StringUtils.isTrue; toggleBookmark
		// writes "1" or "0".
		if (StringUtils.isTrue(attendee.getBookmarked()))
		{
			imageCache.displayImage(bookmarkImage, "drawable://" + R.drawable.bookmark_on);
		}
		else
		{
			imageCache.displayImage(bookmarkImage, "drawable://" + R.drawable.bookmark_off);

		}
	}

	/**
	 * Toggles the attendee's bookmark and saves it.
	 * @param v the view
	 */
	public void toggleBookmark(View v)
	{
		// The in-memory flag and the icon change first. The repository update then writes the
		// whole attendee record.
		if (StringUtils.isTrue(attendee.getBookmarked()))
		{
			attendee.setBookmarked("0");
			imageCache.displayImage(bookmarkImage, "drawable://" + R.drawable.bookmark_off);
		}
		else
		{
			attendee.setBookmarked("1");
			imageCache.displayImage(bookmarkImage, "drawable://" + R.drawable.bookmark_on);
		}
		attendeeRepository.update(attendee);
	}
}

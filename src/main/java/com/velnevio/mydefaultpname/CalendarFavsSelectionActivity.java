/*
 * Asks the user how favorites should be handled with the device calendar. onCreate binds the views
 * through ButterKnife, shows any configured instructions and applies the image tint, and
 * initContent sets a custom action bar title. The two add buttons request calendar read and write
 * permission, handing 2 or 1 to a CalendarFavsPermissionListener. The no button stores option 0,
 * marks the calendar option as set, saves the settings and calls saveAndContinue. saveAndContinue
 * queues event info work, starts the start screen and finishes this one.
 */
package com.velnevio.mydefaultpname;

import android.Manifest;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class CalendarFavsSelectionActivity extends BaseEventActivity {
	
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.calendar_desc) TextView calendarDescription;
	@BindView(R.id.calendar_iv) ImageView calendarImage;

	/**
	 * Static and package-private, it takes the activity explicitly. It marks the calendar choice
	 * as made and then saves the activity's settings object.
	 */
	static void saveCalendarOptionSet(CalendarFavsSelectionActivity activity) {
		BaseDao<SettingsInfo, Integer> settingsStore = new ActivitySettingsWriter(activity);
		activity.getSettingsInfo().setCalendarOptionSet(true);
		settingsStore.save(activity.getSettingsInfo());
	}

	/**
	 * The start intent is built from getSettingsInfo(), so the settings must be updated first.
	 * finish() removes this screen, so going back does not return to it.
	 */
	final void saveAndContinue() {
		Navigator.enqueueEventInfoWork(getApplicationContext(), getConference().getEventId());

		startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		finish();
	}
	
	@Override
	protected void initContent() {
		// The custom action bar layout must be set before its title view
		// is looked up.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);

		TextView tv = (TextView) findViewById(com.facebook.stetho.R.id.action_bar_title);
		tv.setText(getResources().getString(R.string.calendar));
		tv.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Basic setup
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_favs_selection);
		// Must follow setContentView, because the binding looks the fields' views up in the
		// content view. The bound fields are null before this call.
		ButterKnife.bind(this);

		// When the instructions are empty, the text from the layout stays.
		if (StringUtils.isNotEmpty(getConfigInfo().getCalenderInstructions())) {
			calendarDescription.setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		if (getConfigInfo().hasQuestionImageTint()) {
			StringUtils.tintImage(calendarImage, getConfigInfo().getQuestionImageTint());
		}
	}

	public void addFavsCalendarAlarmBtnPressed(View v) {
		CalendarFavsPermissionListener listener = new CalendarFavsPermissionListener(this, 2);
		String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
		this.requestAppPermissions(permissions, listener);
	}

	public void addFavsCalendarBtnPressed(View v) {
		CalendarFavsPermissionListener listener = new CalendarFavsPermissionListener(this, 1);
		String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
		this.requestAppPermissions(permissions, listener);
	}

	public void noFavsBtnPressed(View v) {
		// Option 0 is stored with no permission request, unlike the 1 and 2 buttons, and the
		// settings are saved before saveAndContinue reads them.
		getSettingsInfo().setCalendarFavsOption(0);
		BaseDao<SettingsInfo, Integer> settingsStore = new ActivitySettingsWriter(this);
		getSettingsInfo().setCalendarOptionSet(true);
		settingsStore.save(getSettingsInfo());
		saveAndContinue();
	}

}

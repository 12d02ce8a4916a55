/*
 * Provides a screen that adds, edits or deletes one meeting held by MeetingRepository. onCreate
 * chooses add or edit mode from the "meeting" intent extra and colours the header and section
 * icons from the config. It then fills the fields and two Calendars from the stored "M/d/yyyy"
 * date and "h:mm AM|PM" times. The date and time pickers update both the visible text and
 * startCalendar/endCalendar, and the calendars survive recreation through the saved-state bundle.
 * updateClicked checks the required fields and that start is before end, copies text and Unix
 * seconds into the meeting, saves or updates it, queues a sync and closes the screen.
 */
package com.velnevio.mydefaultpname.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MeetingActivity extends BaseEventActivity implements DatePickerDialog.OnDateSetListener {
	public static final int NONE = 0;
	private MeetingData meeting;
	/**
	 * Set only when an existing meeting is loaded; in updateClicked it selects updateMeeting
	 * instead of assigning a new GUID and calling saveMeeting.
	 */
	private boolean isEditing = false;
	/**
	 * Added and subtracted around the event's start and end timestamps so the date picker allows
	 * one extra day on each side.
	 */
	private static final long  ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
	/**
	 * Both calendars get the same year, month and day from the loaded date or from onDateSet,
	 * while each time picker sets only its own hour, minute and second; updateClicked compares
	 * them and stores them as Unix seconds.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private MeetingRepository meetingManager;
	/**
	 * Held in a field so onPause can dismiss the delete confirmation if it is still showing when
	 * the activity pauses.
	 */
	private AlertDialog dialog = null;
	@BindView(R.id.delete) TextView delete;
	@BindView(R.id.meeting_title_et) EditText meetingTitle;
	@BindView(R.id.date_details_et) EditText date;
	@BindView(R.id.start_details_et) EditText startTime;
	@BindView(R.id.end_details_et) EditText endTime;
	@BindView(R.id.location_details_et) EditText location;
	@BindView(R.id.meeting_notes_et) EditText notes;
	@BindView(R.id.meeting_details_iv) ImageView meetingDetailsIcon;
	@BindView(R.id.meeting_details_txt) TextView meetingDetailsText;
	@BindView(R.id.location_details_iv) ImageView locationDetailsIcon;
	@BindView(R.id.location_details_txt) TextView locationDetailsText;
	@BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
	@BindView(R.id.time_details_txt) TextView timeDetailsText;
	@BindView(butterknife.R.id.title) TextView title;
	@Override
	protected void initContent() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before ButterKnife.bind, because binding looks up every
		// annotated view by id in it.
		setContentView(R.layout.meeting);
		ButterKnife.bind(this);
		meetingManager = new MeetingRepository(this.getApplicationContext());
		// The extra carries the meeting's numeric id as a string, and a missing extra means add
		// mode; a non-numeric value makes Integer.parseInt throw NumberFormatException.
		String guid = getIntent().getStringExtra("meeting");

		if (guid == null) {
			meeting = new MeetingData();
			title.setText(getString(R.string.add_meeting));
			delete.setVisibility(View.GONE);
		} else {
			meeting = meetingManager.getMeetingById(Integer.parseInt(guid));
			isEditing = true;
			title.setText(getString(R.string.edit_appointment));
		}

		RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.header);
		// The colour checks sit in the loop condition, so without a config or a foreground colour
		// the loop body never runs; otherwise every direct TextView child gets the text colour and
		// every ImageView child gets its drawable tinted.
		for (int i = 0; getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor()) && i < myLayout.getChildCount(); i++) {
			View child = myLayout.getChildAt(i);
			if (child instanceof TextView) {
				TextView tv = (TextView) child;
				tv.setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
			} else if (child instanceof ImageView){
				ImageView img = (ImageView) child;
				img.getDrawable().setTint(Color.parseColor(getConfigInfo().getNavFgColor()));
			}
		}
		if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			myLayout.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
		}

		// Colours from config are applied only when a background colour is set; the header code
		// above checks each colour the same way.
		if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			int navBg = Color.parseColor(getConfigInfo().getNavBgColor());
			StringUtils.tintImage(meetingDetailsIcon, navBg);
			StringUtils.tintImage(locationDetailsIcon, navBg);
			StringUtils.tintImage(timeDetailsIcon, navBg);

			meetingDetailsText.setTextColor(navBg);
			locationDetailsText.setTextColor(navBg);
			timeDetailsText.setTextColor(navBg);
			delete.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
		}
		if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
			delete.setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
		}
		// On a fresh start the fields and calendars come from the meeting, whose getters are empty
		// for a new one; on recreation only the calendars are read back, from the keys written in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			meetingTitle.setText(meeting.getTitle());
			notes.setText(meeting.getNotes());
			location.setText(meeting.getLocation());
			date.setText(meeting.getDate());
			startTime.setText(meeting.getStartTime());
			endTime.setText(meeting.getEndTime());

			if (StringUtils.isNotEmpty(meeting.getDate())) {
				// The date is split as month/day/year, the same order onDateSet writes; for
				// example "3/14/2018" gives month 2 (Calendar months count from zero), day 14,
				// year 2018, and a value without three parts leaves both calendars on today's
				// date.
				String[] strDate = meeting.getDate().split("/");
				if (strDate.length == 3) {
					int month = Integer.parseInt(strDate[0]) - 1;
					int dayOfMonth = Integer.parseInt(strDate[1]);
					int year = Integer.parseInt(strDate[2]);

					startCalendar.set(Calendar.MONTH, month);
					startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					startCalendar.set(Calendar.YEAR, year);
					endCalendar.set(Calendar.MONTH, month);
					endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					endCalendar.set(Calendar.YEAR, year);
				}

				// Times are stored as "h:mm AM" / "h:mm PM"
				if (StringUtils.isNotEmpty(meeting.getStartTime())) {
					int startHour, startMinute;
					String startTime = meeting.getStartTime();
					// The hour is read before ':', the minute between ':' and the space, and the
					// suffix after the space; "7:05 PM" gives 7 % 12 + 12 = 19 and minute 5,
					// "12:30 AM" gives hour 0, and "12:15 PM" gives 12.
					startHour = Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
					startMinute = Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1, startTime.indexOf(" ")));
					startHour = "PM".equals(startTime.substring(startTime.indexOf(" ") + 1)) ? startHour % 12 + 12 : startHour % 12;

					startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
					startCalendar.set(Calendar.MINUTE, startMinute);
				}
				
				if (StringUtils.isNotEmpty(meeting.getEndTime())) {
					int endHour, endMinute;
					String endTime = meeting.getEndTime();
					// Same parse as the start time; for example "9:45 AM" sets hour 9 and minute
					// 45 on endCalendar.
					endHour = Integer.parseInt(endTime.substring(0, endTime.indexOf(":")));
					endMinute = Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(" ")));
					endHour = "PM".equals(endTime.substring(endTime.indexOf(" ") + 1)) ? endHour % 12 + 12 : endHour % 12;

					endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
					endCalendar.set(Calendar.MINUTE, endMinute);
				}
			}
		} else {
			// Restores the picked date and times as epoch milliseconds, so a rotation does not
			// reset the calendars to today.
			startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
			endCalendar.setTimeInMillis(savedInstanceState.getLong("endCalendarTime"));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the same keys that onCreate already restored, so the values match and the call is
		// harmless.
		startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
		endCalendar.setTimeInMillis(savedInstanceState.getLong("endCalendarTime"));
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The calendars are saved as epoch milliseconds; onCreate and onRestoreInstanceState read
		// them back under these keys.
		outState.putLong("startCalendarTime", startCalendar.getTimeInMillis());
		outState.putLong("endCalendarTime", endCalendar.getTimeInMillis());
	}
	
	private void syncMeeting(boolean delete) {
		// Builds a SyncManager for the current conference and lets the meeting create its sync
		// entry, with the flag marking it as a deletion or a save.
		meeting.createSyncable(
				this.getApplicationContext(),
				new SyncManager(getApplicationContext(), getConference()),
				getConference(), delete);
	}

	@OnClick(R.id.cancel)
	public void cancelClicked() {
		finish();
	}

	@OnTouch(R.id.date_details_et)
	public boolean dateClicked(MotionEvent ev) {
		// Only ACTION_DOWN opens the picker, so one tap shows one dialog; returning false leaves
		// the event unconsumed, so the EditText still handles the touch itself.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Calendar defaultDate = Calendar.getInstance();
			try {
				// The app's start timestamp is in seconds, and appending "000" turns it into
				// milliseconds, so "1520000000" becomes 1520000000000 minus one day; a value that
				// does not parse falls back to now minus one day, and this date is both the
				// initial selection and the minimum.
				defaultDate.setTimeInMillis(Long.parseLong(getAppInfo().getStartUnixTimeStamp() + "000") - ONE_DAY_MILLIS);
			} catch (NumberFormatException nfe) {
				defaultDate.setTimeInMillis(System.currentTimeMillis() - ONE_DAY_MILLIS);
			}
			DatePickerDialog datePicker = DatePickerDialog.newInstance(this, defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
			datePicker.setMinDate(defaultDate);
			if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
				datePicker.setAccentColor(Color.parseColor(getConfigInfo().getNavBgColor()));
			}
			try {
				Calendar maxDate = Calendar.getInstance();
				// The latest selectable date is the event's end timestamp, turned into
				// milliseconds the same way, plus one day.
				maxDate.setTimeInMillis(Long.parseLong(getAppInfo().getEndUnixTimeStamp() + "000") + ONE_DAY_MILLIS);
				datePicker.setMaxDate(maxDate);
			} catch (NumberFormatException nfe) {
				defaultDate.setTimeInMillis(System.currentTimeMillis() + ONE_DAY_MILLIS);
			}
			datePicker.show(getSupportFragmentManager(), "DateDialog");
		}
		return false;
	}

	@OnClick(R.id.delete)
	public void deleteClicked() {
		// The dialog is kept in a field so onPause can dismiss it.
		dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(getString(R.string.delete_verification));
			dialog.setMessage(String.format(getString(R.string.meeting_delete_verification),
					meeting.getTitle()));
			dialog.setCancelable(true);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The deletion sync entry is created from the meeting while it still exists,
					// before the repository removes it.
					syncMeeting(true);
					meetingManager.deleteMeeting(meeting);
					finish();
					dialog.dismiss();
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();		
				}
			});
		dialog.show();
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month,
			int day) {
        // Writes month/day/year without zero padding, for example "3/5/2018" when month is 2 and
        // day is 5, which is the form onCreate splits again.
        date.setText(String.format("%s/%s/%s", (month + 1), day, year));
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, day);
        
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, day);
	}

	@OnTouch(R.id.start_details_et)
	public boolean timeStartClicked(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        Calendar now = Calendar.getInstance();
	        // The picker opens at the current time, and the false argument selects 12-hour mode.
	        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
	        	
	            @Override
	            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
	            	startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
	            	startCalendar.set(Calendar.MINUTE, minute);
	            	startCalendar.set(Calendar.SECOND, second);
	            	String am = hourOfDay < 12 ? "AM" : "PM";
	            	// Converts the 24-hour value for display: 0 shows as 12 AM, 12 as 12 PM and 15
	            	// as 3 PM; "%02d" pads the minute, giving for example "3:07 PM", the form
	            	// onCreate parses.
	            	hourOfDay = hourOfDay != 0 && hourOfDay != 12 ? hourOfDay % 12 : 12;
	            	startTime.setText(String.format("%d:%02d %s", hourOfDay, minute, am));
	            }
	        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 
	        false);
	        if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
	        	tpd.setAccentColor(Color.parseColor(getConfigInfo().getNavBgColor()));
	        }
	        tpd.show(getSupportFragmentManager(), "TimeStartDialog");
		}
		return false;
	}

	@OnTouch(R.id.end_details_et)
	public boolean timeEndClicked(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        Calendar now = Calendar.getInstance();
	        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
	            @Override
	            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
	            	endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
	            	endCalendar.set(Calendar.MINUTE, minute);
	            	endCalendar.set(Calendar.SECOND, second);
	            	String am = hourOfDay < 12 ? "AM" : "PM";
	            	// Same 12-hour conversion as the start picker; for example hourOfDay 0 and
	            	// minute 5 shows "12:05 AM".
	            	hourOfDay = hourOfDay != 0 && hourOfDay != 12 ? hourOfDay % 12 : 12;
	            	endTime.setText(String.format("%d:%02d %s", hourOfDay, minute, am));
	            }
	        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 
	        false);
	        if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
	        	tpd.setAccentColor(Color.parseColor(getConfigInfo().getNavBgColor()));
	        }
	        tpd.show(getSupportFragmentManager(), "TimeEndDialog");
		}
		return false;
	}

	@OnClick(R.id.update)
	public void updateClicked() {
		boolean shouldUpdate = true;

		// All four required fields are checked before deciding, so every empty one gets a red hint
		// in a single pass.
		if (!ImageOptionsFactory.isFilled(meetingTitle)) {
			meetingTitle.setHintTextColor(getResources().getColor(R.color.red));
			shouldUpdate = false;
		}
		
		if (!ImageOptionsFactory.isFilled(date)) {
			date.setHintTextColor(getResources().getColor(R.color.red));
			shouldUpdate = false;
		}
		
		if (!ImageOptionsFactory.isFilled(startTime)) {
			startTime.setHintTextColor(getResources().getColor(R.color.red));
			shouldUpdate = false;
		}

		if (!ImageOptionsFactory.isFilled(endTime)) {
			endTime.setHintTextColor(getResources().getColor(R.color.red));
			shouldUpdate = false;
		}

		if (!shouldUpdate) {
			showPopup(getString(R.string.invalid_meeting_entry));
		} else if (startCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
			endTime.setTextColor(getResources().getColor(R.color.red));
			showPopup(getString(R.string.end_time_error));
		} else {
			meeting.setAppClientID(getConference().getClientId());
			meeting.setAppEventID(getConference().getEventId());
			meeting.setTitle(meetingTitle.getText().toString());
			meeting.setDate(date.getText().toString());
			meeting.setEndTime(endTime.getText().toString());
			meeting.setStartTime(startTime.getText().toString());
			meeting.setLocation(location.getText().toString());
			meeting.setNotes(notes.getText().toString());
			// Dividing milliseconds by 1000 truncates to whole Unix seconds, which are stored as
			// strings.
			meeting.setStartUnix(startCalendar.getTimeInMillis() / 1000 + "");
			meeting.setEndUnix(endCalendar.getTimeInMillis() / 1000 + "");
	
			if (isEditing) {
				meetingManager.updateMeeting(meeting);
			} else {
				// A random GUID is assigned only when a meeting is first saved; edited meetings
				// keep their existing one.
				meeting.setGuid(UUID.randomUUID().toString());
				meetingManager.saveMeeting(meeting);
			}
			// The sync entry is created after the local save or update, so it describes the stored
			// values.
			syncMeeting(false);
			finish();
		}
	}
}

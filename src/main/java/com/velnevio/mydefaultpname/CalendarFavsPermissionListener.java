/*
 * Handles the result of a calendar permission request made from CalendarFavsSelectionActivity.
 * When the permission is granted, it stores the chosen option index, saves the option set and lets
 * the activity continue. When it is denied, it shows a popup saying the permission is required.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.nagc2018.R;

class CalendarFavsPermissionListener implements PermissionCallback
{
	final CalendarFavsSelectionActivity	activity;
	final int	index;

	CalendarFavsPermissionListener(CalendarFavsSelectionActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public int getRequestCode()
	{
		// Every instance reports request code 0, whatever its index.
		return 0;
	}

	@Override
	public void onGranted()
	{
		activity.getSettingsInfo().setCalendarFavsOption(index); //Save Preference
		// The option is set on the settings object first, so saveCalendarOptionSet and
		// saveAndContinue see the new index.
		CalendarFavsSelectionActivity.saveCalendarOptionSet(activity);
		activity.saveAndContinue();		
	}
	
	@Override
	public void onDenied()
	{
		activity.showPopup(activity.getString(R.string.calendar_permission_required));		
	}
}

/*
 * Shows a session's start and end times as a single range.
 */
package com.velnevio.mydefaultpname.sessions;

import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionTimeBinder implements ViewBinder<SessionData, TextView> {
	@Override
	public void bind(SessionData session, TextView timeView, int position) {
		// Example: start 9:00 and end 10:30 give "9:00 - 10:30"; a null part is printed as "null".
		String sessionTimeRangeString = String.format("%s - %s",
				session.getSessionTimeStart(), session.getSessionTimeEnd());
		timeView.setText(sessionTimeRangeString);
	}

	@Override
	public void bound(TextView view) {
		//nothing
	}
}

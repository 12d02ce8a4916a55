/*
 * Holds the timing of one activity method and, when run, stores it as a TimeSaver row through the
 * ORMLite DAO.
 */
package com.velnevio.mydefaultpname.timing;

import android.content.Context;

import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.j256.ormlite.dao.Dao;

/**
 * Saves a TimeSaver record with the elapsed time of an activity.
 * Meant to be run off of the UI thread.
 * */
public class TimeSaveTask implements Runnable {
	String activityName;
	long elapsedTime;
	Context context;
	String appEventId, appClientId;

	public TimeSaveTask(String methodName, long startTime, long endTime, Context context, String appEventId, String appClientId) {
		activityName = methodName;
		// Only the difference is kept, e.g. start 1000 and end 1450 give 450, in whatever unit the
		// caller passed.
		elapsedTime = endTime - startTime;
		this.context = context;
		this.appEventId = appEventId;
		this.appClientId = appClientId;
	}	

	@Override
	public void run() {
		// Lowers this thread's priority so the database write competes less with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// Any failure, including getting the DAO, is swallowed, so the caller gets no sign that
		// the row was not written.
		try {
			Dao<TimeSaver, String> timeDao = DatabaseHelper.getHelper(context).getDao(TimeSaver.class);
			TimeSaver front = new TimeSaver();
			front.setActivityName(activityName);
			front.setElapsedTime(elapsedTime);
			front.setAppClientID(appClientId);
			front.setAppEventID(appEventId);
			timeDao.create(front);
		} catch (Exception e) {
			// Failures are ignored
		}

	}
}

/*
 * Records how long an activity was in use as a TimeSaver row in the local database, as
 * ActionFactory's type 3 action. handle copies the activity name, elapsed time, client ID and
 * event ID from the intent into a new TimeSaver and inserts it through the DAO obtained from
 * DatabaseHelper.
 */
package com.velnevio.mydefaultpname.intent.actions.impl;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.intent.actions.IntentAction;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class TimeSaveAction implements IntentAction {

	private Context context = null;
	
	public TimeSaveAction(Context context) {
		this.context = context;
	}
	
	@Override
	public void release() {
		context = null;
	}

	@Override
	public void handle(Intent intent) {
		// unpack intent data
		String activityName = intent.getStringExtra("activityName");
		// The extra key is spelled "elapseTime"; a sender using any other key stores an elapsed
		// time of 0.
		long elapsedTime = intent.getLongExtra("elapseTime", 0l);
		Dao timeSaverDao = DatabaseHelper
		        .getHelper(context).getDaoFor(TimeSaver.class);
		// create time saver object
		TimeSaver timeSaver = new TimeSaver();
		timeSaver.setActivityName(activityName);
		timeSaver.setElapsedTime(elapsedTime);
		timeSaver.setAppClientID(intent.getStringExtra("clientId"));
		timeSaver.setAppEventID(intent.getStringExtra("eventId"));
		try {
			// save data locally
			timeSaverDao.create(timeSaver);
		} catch (SQLException e) {
			// do nothing here
		}
	}

}

/*
 * Store for JanusEventId rows, keyed by the id string. The constructor gets the DAO once from the
 * shared DatabaseHelper, and BaseDao uses getDao and getIdColumnName for its queries.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;

public class JanusEventIdStore extends BaseDao<JanusEventId, String> {

	Dao<JanusEventId, String> dao;

	@Inject
	public JanusEventIdStore(Context context) {
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper( context );
		dao = databaseHelper.getDao(JanusEventId.class);
	}

	@Override
	protected Dao<JanusEventId, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// This must match the columnName declared on JanusEventId.
		return "janusEventId";
	}
}

/*
 * Singleton store for JanusJson rows. It takes its DAO from the shared DatabaseHelper when
 * constructed, and reports eventList as the id column that BaseDao uses for lookups and saves.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JanusJsonStore extends BaseDao<JanusJson, String> {

	private Dao<JanusJson, String> dao;

	@Inject
	public JanusJsonStore(Context context) {
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper( context );
		dao = databaseHelper.getDao(JanusJson.class);
	}

	@Override
	protected Dao<JanusJson, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// BaseDao treats eventList as the key of JanusJson rows.
		return "eventList";
	}
}

/*
 * Singleton store for JanusLabel rows. It takes its DAO from the shared DatabaseHelper when
 * constructed, and uses languageCode as the key column for BaseDao's lookups and saves.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JanusLabelStore extends BaseDao<JanusLabel, String> {

	Dao<JanusLabel, String> dao;

	@Inject
	public JanusLabelStore(Context context) {
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper( context );
		dao = databaseHelper.getDao(JanusLabel.class);
	}

	@Override
	protected Dao<JanusLabel, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// With languageCode as the key, saving two labels with the same code leaves only one row.
		return "languageCode";
	}
}

/*
 * Connects the generic BaseDao to the AdView table. The constructor fetches the ORMLite Dao from
 * the shared DatabaseHelper, and the overrides pass that Dao and the "id" column to the base
 * class.
 */
package com.velnevio.mydefaultpname.adview;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class AdViewDao extends BaseDao<AdView, Integer> {

	private Dao<AdView, Integer> dao = null;
	
	public AdViewDao(Context context) {
		super(context);
		
		DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
		dao = databaseHelper.getDaoFor(AdView.class);	
	}

	@Override
	protected Dao<AdView, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

}

/*
 * Supplies the shared BaseDao logic with the ORMLite DAO for TileRow. The constructor obtains it
 * from the database helper, and the two overrides return it and name "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Interfaces with DB to provide querying/storing capabilities for TileRow
 * 
 */
public class TileRowManager extends BaseDao<TileRow, Integer> {

	Dao<TileRow, Integer> tileRowDao;

	public TileRowManager(Context context) {
		super(context);
		tileRowDao = DatabaseHelper.getHelper(context).getDaoFor(TileRow.class);
	}

	@Override
	protected Dao<TileRow, Integer> getDao() {
		return tileRowDao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

}

/*
 * ORMLite access to the Country table for BaseDao's shared queries; the id column name it reports
 * must match Country's countryName key.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Stores the Country rows.
 */
public class LocationDataSource extends BaseDao<Country, String> {

	private final Dao<Country, String> dao;

	public LocationDataSource(Context context) {
		super(context);
		dao = getHelper().getDaoFor(Country.class);
	}

	@Override
	protected Dao<Country, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "countryName";
	}
}

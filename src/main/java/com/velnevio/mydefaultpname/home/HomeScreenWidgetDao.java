package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * ORMLite access to stored home screen widgets, keyed by an integer "id".
 */
public class HomeScreenWidgetDao extends BaseDao<HomeScreenWidget, Integer> {

	// Looks up the ORMLite dao for this entity through the database helper
	public HomeScreenWidgetDao(Context context) {
		// The context goes to BaseDao first; the entity dao is then fetched from the shared
		// helper.
		super(context);
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		dao = helper.getDaoFor(HomeScreenWidget.class);
	}
	
	// The ORMLite dao used for queries and persisting
	Dao<HomeScreenWidget, Integer> dao;

	@Override
	protected Dao<HomeScreenWidget, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}

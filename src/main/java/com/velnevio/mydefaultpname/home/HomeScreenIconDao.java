package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * ORMLite access to stored home screen icons, keyed by an integer "id".
 */
public class HomeScreenIconDao extends BaseDao<HomeScreenIcon, Integer> {

	// Looks up the ORMLite dao for this entity through the database helper
	public HomeScreenIconDao(Context context) {
		// Unlike HomeScreenGridDao, this passes the context up to BaseDao before fetching the dao.
		super(context);
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		dao = helper.getDaoFor(HomeScreenIcon.class);
	}
	
	// The ORMLite dao used for queries and persisting
	Dao<HomeScreenIcon, Integer> dao;

	@Override
	protected Dao<HomeScreenIcon, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}

package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * ORMLite access to stored home screen grids, keyed by an integer "id".
 */
public class HomeScreenGridDao extends BaseDao<HomeScreenGrid, Integer> {

	// Looks up the ORMLite dao for this entity through the database helper
	public HomeScreenGridDao(Context context) {
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		dao = helper.getDaoFor(HomeScreenGrid.class);
	}

	// The ORMLite dao used for queries and persisting
	Dao<HomeScreenGrid, Integer> dao;

	@Override
	protected Dao<HomeScreenGrid, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	// Save the grid
	public void saveGrid(HomeScreenGrid grid) {
		try {
			this.dao.createOrUpdate(grid);
		} catch (SQLException se) {
			// Failures are ignored
		}
	}

}

/*
 * Data access for AppUser rows through BaseDao, keyed by the accountID string; the ORMLite Dao is
 * fetched once in the constructor.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * AppUser table.
 */
public class AppUserDao extends BaseDao<AppUser, String> {

	private Dao<AppUser, String> dao = null;

	public AppUserDao(Context context) {
		super(context);
		dao = getHelper().getDaoFor(AppUser.class);
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "accountID";
	}
}

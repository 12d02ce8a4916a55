/*
 * Lets the shared BaseDao queries reach ConfigInfo rows keyed by an Integer, using the helper's
 * ConfigInfo DAO and "id" as the key column.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class ConfigInfoRepository extends BaseDao<ConfigInfo, Integer> {
	
	private Dao<ConfigInfo, Integer> dao = null;
	
	public ConfigInfoRepository(Context context) {
		super(context);
		dao = getHelper().getConfigInfoDao();
	}
	
	@Override
	protected Dao getDao() {
		return dao;
	}
	
	@Override
	protected String getIdColumnName() {
		return "id";
	}
}

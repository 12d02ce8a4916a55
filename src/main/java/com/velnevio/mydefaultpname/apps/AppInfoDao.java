/*
 * Data access for AppInfo rows through BaseDao: the ORMLite Dao is fetched once from the helper in
 * the constructor, and "id", the generated key column, is named as the id column.
 */
package com.velnevio.mydefaultpname.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class AppInfoDao extends BaseDao<AppInfo, Integer> {

    private final Dao<AppInfo, Integer> dao;

    public AppInfoDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(AppInfo.class);
    }

    @Override
    protected Dao<AppInfo, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

/*
 * ORMLite data access for BackgroundLog rows keyed by integer id. The constructor fetches the Dao
 * from the base helper once, and the BaseDao overrides hand back that Dao and the "id" column
 * name.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * BackgroundLogs are records of when, for what, for any downloads
 */
public class BackgroundLogDao extends BaseDao<BackgroundLog, Integer> {
    private Dao<BackgroundLog,Integer> dao = null;

    public BackgroundLogDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(BackgroundLog.class);
    }

    @Override
    protected Dao<BackgroundLog, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

/*
 * ORMLite access to the ExpoScheduleData table, keyed by its generated integer "id" column. The
 * shared BaseDao operations reach the table through getDao and getIdColumnName.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the expo hall hours.
 */
public class ExpoScheduleDao extends BaseDao<ExpoScheduleData, Integer> {
    private final Dao<ExpoScheduleData, Integer> dao;

    public ExpoScheduleDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(ExpoScheduleData.class);
    }

    @Override
    protected Dao<ExpoScheduleData, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

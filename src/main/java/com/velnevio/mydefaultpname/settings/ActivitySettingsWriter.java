/*
 * Gives BaseDao the SettingsInfo table and its generated id column, so callers such as
 * SettingsActivity save the settings row through BaseDao's shared methods.
 */
package com.velnevio.mydefaultpname.settings;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * Stores the SettingsInfo row.
 */
public class ActivitySettingsWriter extends BaseDao<SettingsInfo, Integer> {

    private final Dao<SettingsInfo, Integer> dao;

    public ActivitySettingsWriter(Context context) {
        super(context);
        // The DAO is looked up once per writer instance.
        dao = getHelper().getDaoFor(SettingsInfo.class);
    }

    @Override
    protected Dao<SettingsInfo, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

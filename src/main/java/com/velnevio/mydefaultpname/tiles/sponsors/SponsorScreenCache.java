/*
 * Supplies BaseDao with the ORMLite Dao for SponsorScreen and its id column name, so BaseDao's
 * shared query and write methods work on this table.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sponsor screens, keyed by the "id" column.
 */
public class SponsorScreenCache extends BaseDao<SponsorScreen, Integer> {

    private final Dao<SponsorScreen, Integer> dao;

    public SponsorScreenCache(Context context) {
        super(context);
        // Fetched once in the constructor and returned by every getDao call.
        dao = DatabaseHelper.getHelper(context).getDaoFor(SponsorScreen.class);
    }

    @Override
    protected Dao<SponsorScreen, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

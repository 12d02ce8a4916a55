/*
 * Supplies BaseDao with the ORMLite Dao for SponsorScreenProgress and names "id" as the id column,
 * so BaseDao's shared methods work on this table.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sponsor screen progress bar settings, keyed by the "id" column.
 */
public class SponsorScreenProgressCache extends BaseDao<SponsorScreenProgress, Integer> {

    private final Dao<SponsorScreenProgress, Integer> dao;

    public SponsorScreenProgressCache(Context context) {
        super(context);
        // Fetched once in the constructor and returned by every getDao call.
        dao = DatabaseHelper.getHelper(context).getDaoFor(SponsorScreenProgress.class);
    }

    @Override
    protected Dao<SponsorScreenProgress, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

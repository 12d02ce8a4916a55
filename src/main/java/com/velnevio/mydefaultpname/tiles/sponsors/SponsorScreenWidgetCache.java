/*
 * Gives the shared BaseDao operations a DAO for SponsorScreenWidget rows. The constructor fetches
 * the DAO once from the database helper, getDao hands that same DAO back on every call, and
 * getIdColumnName names the key column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sponsor screen pages (widgets), keyed by the "id" column.
 */
public class SponsorScreenWidgetCache extends BaseDao<SponsorScreenWidget, Integer> {

    private final Dao<SponsorScreenWidget, Integer> dao;

    public SponsorScreenWidgetCache(Context context) {
        super(context);
        dao = DatabaseHelper.getHelper(context).getDaoFor(SponsorScreenWidget.class);
    }

    @Override
    protected Dao<SponsorScreenWidget, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

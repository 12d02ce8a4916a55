/*
 * Supplies BaseDao with the ORMLite Dao for SponsorScreenImageSet and names internalId, the
 * generated key, as the id column rather than the JSON id field.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sponsor screen image sets, keyed by the "internalId" column.
 */
public class SponsorScreenImageSetCache extends BaseDao<SponsorScreenImageSet, Integer> {

    private final Dao<SponsorScreenImageSet, Integer> dao;

    public SponsorScreenImageSetCache(Context context) {
        super(context);
        // Fetched once and reused by every getDao call.
        dao = DatabaseHelper.getHelper(context).getDaoFor(SponsorScreenImageSet.class);
    }

    @Override
    protected Dao<SponsorScreenImageSet, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Keying on "id" instead would address the server's id column, which is not the table's
        // primary key.
        return "internalId";
    }
}

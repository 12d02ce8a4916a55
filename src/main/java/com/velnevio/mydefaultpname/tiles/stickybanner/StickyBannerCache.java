/*
 * Hands BaseDao the StickyBanner DAO, fetched once in the constructor, and the key column
 * "internalId". That is StickyBanner's generated integer key, not the feed's string id, so lookups
 * by id here use the row key.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sticky banners, keyed by the "internalId" column.
 */
public class StickyBannerCache extends BaseDao<StickyBanner, Integer> {

    private final Dao<StickyBanner, Integer> dao;

    public StickyBannerCache(Context context) {
        super(context);
        dao = DatabaseHelper.getHelper(context).getDaoFor(StickyBanner.class);
    }

    @Override
    protected Dao<StickyBanner, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "internalId";
    }
}

/*
 * Hands BaseDao the StickyBanners DAO, fetched once in the constructor, and "id", the set's
 * generated integer key, which the Integer key type matches. Reading a set through this DAO also
 * reads its banners, since that collection is eager.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

/**
 * Database access for stored sticky banner sets, keyed by the "id" column.
 */
public class StickyBannersCache extends BaseDao<StickyBanners, Integer> {

    private final Dao<StickyBanners, Integer> dao;

    public StickyBannersCache(Context context) {
        super(context);
        dao = DatabaseHelper.getHelper(context).getDaoFor(StickyBanners.class);
    }

    @Override
    protected Dao<StickyBanners, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

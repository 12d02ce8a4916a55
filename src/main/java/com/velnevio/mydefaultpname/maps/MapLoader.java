/*
 * Gives the BaseDao operations their ORMLite DAO and id column for MapData rows. MapXmlHandler
 * uses the delete by QueryParams and the create.
 */
package com.velnevio.mydefaultpname.maps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the event's map images.
 */
public class MapLoader extends BaseDao<MapData, Integer> {
    private final Dao<MapData, Integer> dao;

    public MapLoader(Context context) {
        super(context);
        // Looked up once here and reused by every call through getDao.
        dao = getHelper().getDaoFor(MapData.class);
    }

    @Override
    protected Dao<MapData, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match MapData's id column name.
        return "id";
    }
}

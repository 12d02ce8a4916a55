/*
 * Gives BaseDao the ORM DAO for PhotoData rows keyed by Integer, with "id" as the id column.
 */
package com.velnevio.mydefaultpname.photos;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class PhotoRepository extends BaseDao<PhotoData, Integer> {

    private Dao<PhotoData, Integer> dao = null;

    {
        // Runs after the super call of either constructor, so both constructors end up with the
        // same DAO.
        dao = getHelper().getDaoFor(PhotoData.class);
    }

    /**
     * This no-argument form is what PhotoListItem uses for updates and deletes.
     */
    public PhotoRepository() {
        super();
    }

    @Override
    protected Dao<PhotoData, Integer> getDao() {
        return dao;
    }

    public PhotoRepository(Context context) {
        super(context);
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

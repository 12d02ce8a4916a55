/*
 * Thin BaseDao subclass for NotesData. The constructor fetches the DAO from the helper once.
 * getDao and getIdColumnName then give BaseDao the DAO and key column its generic operations need.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for the per-slide rows of the user (NotesData: notes, bookmarks, drawings).
 */
public class SlideRepository extends BaseDao<NotesData, Integer> {
    private final Dao<NotesData, Integer> dao;

    public SlideRepository(Context context) {
        super(context);
        dao = getHelper().getDaoFor(NotesData.class);
    }

    @Override
    protected Dao<NotesData, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match the column name of NotesData's generated id, which is "id".
        return "id";
    }
}

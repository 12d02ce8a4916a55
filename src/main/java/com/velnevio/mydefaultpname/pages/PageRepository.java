/*
 * Gives BaseDao the ORM DAO for PageData rows keyed by Integer, with "id" as the id column.
 */
package com.velnevio.mydefaultpname.pages;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

public class PageRepository extends com.velnevio.mydefaultpname.database.BaseDao<PageData, Integer> {

    private Dao<PageData, Integer> dao = null;

    {
        // Instance initializers run after super(context) returns, so getHelper() is called only
        // once BaseDao's constructor has finished.
        dao = getHelper().getDaoFor(PageData.class);
    }

    public PageRepository(Context context) {
        super(context);
    }

    @Override
    protected Dao getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

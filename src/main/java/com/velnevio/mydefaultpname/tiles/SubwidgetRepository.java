/*
 * Provides ORM data access for Subwidget rows keyed by Integer id. It fetches the DAO once from
 * the shared database helper and supplies it with the "id" column name to BaseDao's generic
 * operations.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class SubwidgetRepository extends BaseDao<Subwidget, Integer> {

    private Dao<Subwidget, Integer> subwidgetDao = null;

    public SubwidgetRepository(Context context) {
        super(context);

        subwidgetDao = DatabaseHelper.getHelper(context).getDaoFor(Subwidget.class);
    }

    @Override
    protected Dao<Subwidget, Integer> getDao() {
        return subwidgetDao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }

}

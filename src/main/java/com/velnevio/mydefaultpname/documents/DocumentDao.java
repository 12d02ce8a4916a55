/*
 * Gives the shared base DAO access to document rows keyed by a string id. The ORMLite DAO is taken
 * from the database helper once, at construction.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

public class DocumentDao extends BaseDao<DocumentData, String> {

    /**
     * Package-visible; the XML handler calls createOrUpdate on it directly.
     */
    Dao<DocumentData, String> dao;

    public DocumentDao(Context context) {
        this.dao = DatabaseHelper.getHelper(context).getDao(DocumentData.class);
    }

    @Override
    protected Dao<DocumentData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

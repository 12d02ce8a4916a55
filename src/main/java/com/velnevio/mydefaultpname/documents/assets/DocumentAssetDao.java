/*
 * Gives the shared BaseDao its ORMLite DAO for asset rows and the name of their key column. The
 * DAO is fetched once from the database helper when this object is constructed.
 */
package com.velnevio.mydefaultpname.documents.assets;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for document assets.
 */
public class DocumentAssetDao extends BaseDao<DocumentAssetData, String> {
    private final Dao<DocumentAssetData, String> dao;

    public DocumentAssetDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(DocumentAssetData.class);
    }

    @Override
    protected Dao<DocumentAssetData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match the column name on DocumentAssetData's primary key field.
        return "id";
    }
}

/*
 * ORMLite access to the ExhibitorNotesData table. BaseDao's shared operations reach the table
 * through getDao and use "id" as the key column.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for exhibitor notes.
 */
public class ExhibitorNotesRepository extends BaseDao<ExhibitorNotesData, String> {
    private final Dao<ExhibitorNotesData, String> dao;

    public ExhibitorNotesRepository(Context context) {
        super(context);
        dao = getHelper().getDaoFor(ExhibitorNotesData.class);
    }

    @Override
    protected Dao<ExhibitorNotesData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

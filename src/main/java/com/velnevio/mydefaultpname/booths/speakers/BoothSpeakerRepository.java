/*
 * ORMLite access to the BoothSpeakerData table. BaseDao's shared operations reach the table
 * through getDao and use speakerID as the key column.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for booth contact persons.
 */
public class BoothSpeakerRepository extends BaseDao<BoothSpeakerData, String> {
    private final Dao<BoothSpeakerData, String> dao;

    public BoothSpeakerRepository(Context context) {
        super(context);
        dao = getHelper().getDaoFor(BoothSpeakerData.class);
    }

    @Override
    protected Dao<BoothSpeakerData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "speakerID";
    }
}

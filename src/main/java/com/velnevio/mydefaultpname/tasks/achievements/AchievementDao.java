/*
 * Gives BaseDao the ORMLite DAO for AchievementData, which the constructor looks up once, together
 * with the name of the key column.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for task achievements.
 */
public class AchievementDao extends BaseDao<AchievementData, Integer> {
    private final Dao<AchievementData, Integer> dao;

    public AchievementDao(Context context) {
        super(context);
        // The Integer key type matches the generated int id of AchievementData.
        dao = getHelper().getDaoFor(AchievementData.class);
    }

    @Override
    protected Dao<AchievementData, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

/*
 * Connects BaseDao to the PlayerData table with String keys, which are the players' own feed ids.
 * PlayerXmlHandler uses it to clear an event's players and save the new ones.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for leaderboard players.
 */
public class PlayerDao extends BaseDao<PlayerData, String> {
    private final Dao<PlayerData, String> dao;

    public PlayerDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(PlayerData.class);
    }

    @Override
    protected Dao<PlayerData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

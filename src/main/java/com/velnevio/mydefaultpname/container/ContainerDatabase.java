/*
 * Gives BaseDao the ORMLite DAO and id column for ContainerInfo rows, with the DAO fetched once
 * from the helper in the constructor. It also lets callers force the database open before querying
 * it.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ContainerDatabase extends BaseDao<ContainerInfo, Integer> {

    private final Dao<ContainerInfo, Integer> dao;

    public ContainerDatabase(Context context) {
        super(context);
        dao = getHelper().getDaoFor(ContainerInfo.class);
    }

    /**
     * Opens the database for queries (creating or upgrading it first when needed); throws when it
     * cannot be opened.
     */
    public void open() throws SQLException {
        try {
            getHelper().getWritableDatabase();
        } catch (android.database.SQLException e) {
            // Android's unchecked SQLException is rethrown as the checked java.sql one, keeping
            // the cause.
            throw new SQLException("Cannot open the container database", e);
        }
    }

    @Override
    protected Dao<ContainerInfo, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match the column name declared on ContainerInfo's id field.
        return "id";
    }
}

package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class ContainerDatabase extends BaseDao<ContainerInfo, Integer> {

    private final Dao<ContainerInfo, Integer> dao;

    public ContainerDatabase(Context context) {
        super(context);
        dao = getHelper().getDaoFor(ContainerInfo.class);
    }

    @Override
    protected Dao<ContainerInfo, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

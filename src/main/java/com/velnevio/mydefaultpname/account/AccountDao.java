/*
 * ORMLite access to AccountDetails rows, keyed by the generated integer id; the helper's account
 * DAO is fetched once and reused for every BaseDao call.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

public class AccountDao extends BaseDao<AccountDetails, Integer> {

    private final Dao<AccountDetails, Integer> dao;

    public AccountDao(Context context) {
        super(context);
        dao = getHelper().getAccountDao();
    }

    @Override
    protected Dao<AccountDetails, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }
}

/*
 * Gives BaseDao an ORMLite Dao for JanusAppData keyed by a String, obtained from the
 * DatabaseHelper for the given context.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;

public class JanusAppRepository extends BaseDao<JanusAppData, String> {

    /**
     * Package-private so JanusAppListParser can run batch tasks on it directly.
     */
    Dao<JanusAppData, String> dao;

	@Inject
    public JanusAppRepository(Context context) {
        super();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        this.dao = helper.getDao(JanusAppData.class);
    }

	@Override
	protected Dao<JanusAppData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "appEventID";
	}
}

/*
 * Data access for TrackData rows through an ORMLite Dao taken from the base helper. It upserts a
 * batch of rows and removes one event's rows whose ids are absent from a given set. Exceptions in
 * both bulk methods are caught inside the method and not rethrown.
 */
package com.velnevio.mydefaultpname.tracks;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackDataDao extends BaseDao<TrackData, String> {

	@Override
	protected Dao<TrackData, String> getDao() {
		return dao;
	}

	private Dao<TrackData, String> dao = null;

	public TrackDataDao(Context context) {
		super(context);
		dao = getHelper().getDaoFor(TrackData.class);
	}

    @Override
    protected String getIdColumnName() {
        // Must match the columnName of TrackData's id field, since deleteMissing filters on the
        // same name.
        return "t";
    }

    public void createOrUpdateAll(final Iterable<TrackData> items) {
		try {
			// callBatchTasks runs every createOrUpdate in the loop as one batch rather than
			// committing each row separately.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (TrackData item : items) {
						dao.createOrUpdate(item);
					}
					return null;
				}
			});
		} catch (Exception e) {
		}
	}

	public void deleteMissing(Iterable<TrackData> items, String event) {
		try {
			List<String> ids = new ArrayList<>();
			for (TrackData item : items) {
				ids.add(item.getId());
			}
			QueryBuilder<TrackData, String> qb = dao.queryBuilder();
			// Selects this event's rows whose id is not among the passed items. For example, with
			// items a and b, any other rows of that event are deleted, and rows of other events
			// are untouched.
			qb.where().eq("appEventID", event).and().notIn("t", ids);
			List<TrackData> deletableItems = dao.query(qb.prepare());
			dao.delete(deletableItems);
		} catch (SQLException e) {
		}
	}

}

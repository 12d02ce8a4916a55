/*
 * Keeps the course table in step with a new course list: createOrUpdateAll upserts every given
 * row, then deleteMissing drops the event's rows that were not in the list. The Dao is fetched
 * once in the constructor and shared with BaseDao through getDao.
 */
package com.velnevio.mydefaultpname.courses;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for CourseData rows, keyed by the "c" column.
 */
public class CourseStore extends BaseDao<CourseData, String> {

	private Dao<CourseData, String> dao = null;

	public CourseStore(Context context) {
		super(context);
		dao = getHelper().getDaoFor(CourseData.class);
	}

	@Override
	protected Dao<CourseData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "c";
	}

	public void createOrUpdateAll(final Iterable<CourseData> items) {
		try {
			// All upserts run inside one callBatchTasks call; createOrUpdate inserts a row with a
			// new id and updates a row whose id is already stored.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (CourseData item : items) {
						dao.createOrUpdate(item);
					}
					return null;
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes rows of the given event whose id is absent from items.
	 */
	public void deleteMissing(Iterable<CourseData> items, String event) {
		try {
			List<String> ids = new ArrayList<String>();
			for (CourseData item : items) {
				ids.add(item.getC());
			}
			QueryBuilder<CourseData, String> qb = dao.queryBuilder();
			// Example: items with ids A and B and event E delete every row of E whose c is neither
			// A nor B; rows of other events are untouched.
			qb.where().eq("appEventID", event).and().notIn("c", ids);
			dao.delete(dao.query(qb.prepare()));
		} catch (SQLException e) {
		}
	}
}

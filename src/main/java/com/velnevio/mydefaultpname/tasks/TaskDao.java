/*
 * Stores task rows through an ORMLite DAO created once in the constructor and handed to BaseDao
 * with "id" as the key column. Sync code saves parsed tasks in one batch while keeping stored
 * progress, prunes an event's rows that are absent from a fresh list, and looks tasks up within an
 * event.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskDao extends BaseDao<TaskData, String> {

	private Dao<TaskData, String> dao = null;
	
	public TaskDao(Context context) {
		super(context);
		dao = this.getHelper().getDaoFor(TaskData.class);
	}

	@Override
	protected Dao getDao() {
		return this.dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
	
	public void saveOrUpdateAll(final Iterable<TaskData> tasks) {
		
		try {
			// All saves run in one ORMLite batch; any exception is caught below and dropped, so
			// the caller gets no failure signal.
			dao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (TaskData task : tasks){
						
						// If this task is already stored, keep its
						// achievement and failed time before saving.
						TaskData alreadyThere = dao.queryForSameId(task);
						if (alreadyThere != null){
							task.setAchievement(alreadyThere.getAchievement());
							task.setFailedTime(alreadyThere.getFailedTime());
						}
						
						dao.createOrUpdate(task);
					}
				return null;
				}
			});
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Collects the ids of the given tasks and deletes every stored task of the event whose id is
	 * not among them; SQL errors go to the caller.
	 */
	void deleteMissing(Iterable<TaskData> tasks, String eventId) throws SQLException {
		ArrayList<String> ids = new ArrayList<String>();
		for (TaskData task : tasks) {
			ids.add(task.getId());
		}
		List<TaskData> extraTasks;
		QueryBuilder<TaskData, String> qb = dao.queryBuilder();
		qb.where().eq("appEventID", eventId)
				.and().notIn("id", ids);
		extraTasks = dao.query(qb.prepare());
		dao.delete(extraTasks);
	}

	public TaskData findTask(String identifier, String appEventId) {
		try {
			QueryBuilder<TaskData, String> query = dao.queryBuilder();
			// The event filter binds to each of the group, id and title matches.
			Where<TaskData, String> where = query.where();
			where.and(where.eq("appEventID", appEventId),
					where.or(where.eq("group", identifier),
							where.eq("id", identifier),
							where.eq("title", identifier)));
			// Sorted by ascending points, so the last element is the highest: if the matches are
			// worth 5 and 20 points, the 20-point task is returned.
			query.orderBy("points", true);
			List<TaskData> tasks = dao.query(query.prepare());
			if (tasks.size() != 0) {
				return tasks.get(tasks.size() - 1);
			}
		} catch (SQLException e) {}
		// Reached when nothing matches or the query throws SQLException.
		return null;
	}
}

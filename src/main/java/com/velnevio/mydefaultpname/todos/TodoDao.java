package com.velnevio.mydefaultpname.todos;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for to-dos, keyed by todoID.
 */
public class TodoDao extends BaseDao<TodoData, String> {
	/**
	 * Kept in a field so getDao() returns the same Dao on every call.
	 */
	private final Dao<TodoData, String> dao;

	public TodoDao(Context context) {
		super(context);
		dao = getHelper().getDaoFor(TodoData.class);
	}

	@Override
	protected Dao<TodoData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "todoID";
	}
}

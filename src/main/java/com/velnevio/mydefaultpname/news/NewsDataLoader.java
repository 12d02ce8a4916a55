/*
 * Gives the shared BaseDao operations an ORMLite DAO for NewsData, resolved once in the
 * constructor from the database helper, with newsID as its id column.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for news items, keyed by newsID.
 */
public class NewsDataLoader extends BaseDao<NewsData, String> {
	private final Dao<NewsData, String> dao;

	public NewsDataLoader(Context context) {
		super(context);
		dao = getHelper().getDaoFor(NewsData.class);
	}

	@Override
	protected Dao<NewsData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "newsID";
	}
}

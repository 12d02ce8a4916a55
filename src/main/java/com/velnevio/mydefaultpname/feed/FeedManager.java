/*
 * Gives BaseDao the ORMLite DAO for FeedData, fetched once in the constructor from the helper, and
 * names feedID as the id column.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for feed posts and comments, keyed by feedID.
 */
public class FeedManager extends BaseDao<FeedData, String> {
	private final Dao<FeedData, String> dao;

	public FeedManager(Context context) {
		super(context);
		dao = getHelper().getDaoFor(FeedData.class);
	}

	@Override
	protected Dao<FeedData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "feedID";
	}
}

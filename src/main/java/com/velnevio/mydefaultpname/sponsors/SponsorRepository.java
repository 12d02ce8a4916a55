/*
 * Binds BaseDao to the SponsorData table with its generated id key. findSponsors is the one query,
 * handing the caller's filters to BaseDao.query.
 */
package com.velnevio.mydefaultpname.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * DAO for presentation sponsors.
 */
public class SponsorRepository extends BaseDao<SponsorData, Integer> {
	private final Dao<SponsorData, Integer> dao;

	public SponsorRepository(Context context) {
		super(context);
		dao = getHelper().getDaoFor(SponsorData.class);
	}

	@Override
	protected Dao<SponsorData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	/** The sponsors matching the params (event and presentation). */
	public List<SponsorData> findSponsors(QueryParams params) {
		// Keys in params must be SponsorData's column names, such as appEventID and spPID.
		return query(params);
	}
}

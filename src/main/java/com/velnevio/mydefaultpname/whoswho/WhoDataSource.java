/*
 * Data access for WhoData through BaseDao, with lookups scoped to the conference given at
 * construction.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

/**
 * WhoData table of one event.
 */
public class WhoDataSource extends BaseDao<WhoData, String> {

	private Dao<WhoData, String> dao = null;
	private final Conference conference;

	public WhoDataSource(Context context, Conference conference) {
		super(context);
		this.conference = conference;
		// Fetched once here; getDao returns this same instance on every call.
		dao = getHelper().getDaoFor(WhoData.class);
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Matches WhoData's primary-key column.
		return "id";
	}

	/** The entry with this id in the conference's event; the loader holds null when there is none. */
	public WhoLoader loadWho(String whoId) {
		QueryParams params = new QueryParams();
		// Both the id and the event filter the query, so an entry of another event is not
		// returned.
		params.put("id", whoId);
		params.put("appEventID", conference.getEventId());
		return new WhoLoader(this, findFirst(params));
	}

	public void updateWho(WhoData who) {
		update(who);
	}
}

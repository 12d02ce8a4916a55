/*
 * Reads and writes the SyncData queue through BaseDao, scoped to one conference's event when it is
 * given one. Queries always add synced "0", so items marked sent drop out of both lookups. The
 * pending list comes back in id order, which with generated ids is the order in which items were
 * queued.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * The queue of SyncData rows. save stores an item for the conference's event (or the given event
 * and client); pending items (synced "0") stay until a SyncHandler has sent them.
 */
public class SyncManager extends BaseDao<SyncData, Integer> {

	private final Dao<SyncData, Integer> dao;
	private final Conference conference;

	public SyncManager(Context context, Conference conference) {
		super(context);
		// The conference may be null, as in SyncExecutor.sendOnce; saves then add no stamps, and
		// queries span every event.
		this.conference = conference;
		this.dao = getHelper().getDaoFor(SyncData.class);
		// The params table is read through SyncData's foreign collection, so it must exist too.
		getHelper().getDaoFor(SyncParam.class);
	}

	@Override
	protected Dao<SyncData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	/**
	 * Stores the item, stamped with the conference's event and client unless it has its own.
	 */
	@Override
	public void save(SyncData syncData) {
		// Only missing ids are filled, so an item queued for another event keeps its own.
		if (conference != null) {
			if (syncData.getAppEventID() == null) {
				syncData.setAppEventID(conference.getEventId());
			}
			if (syncData.getAppClientID() == null) {
				syncData.setAppClientID(conference.getClientId());
			}
		}
		super.save(syncData);
	}

	/**
	 * This overload always overwrites both ids, even ones already set.
	 */
	public void save(SyncData syncData, String eventId, String clientId) {
		syncData.setAppEventID(eventId);
		syncData.setAppClientID(clientId);
		super.save(syncData);
	}

	/**
	 * The pending items of one data type and data id (of the conference's event, when there is one).
	 */
	public List<SyncData> getSyncData(String dataType, String dataId) {
		QueryParams params = pendingParams();
		params.put("dataType", dataType);
		params.put("dataId", dataId);
		return query(params);
	}

	/**
	 * Every pending item of the conference's event (of all events without a conference), oldest first.
	 */
	public List<SyncData> getPendingSyncData() {
		QueryParams params = pendingParams();
		// Ascending generated ids give oldest first, so changes to the same record are sent in the
		// order they were queued.
		params.orderBy("id");
		return query(params);
	}

	private QueryParams pendingParams() {
		QueryParams params = new QueryParams();
		params.put("synced", "0");
		if (conference != null) {
			params.put("appEventID", conference.getEventId());
		}
		return params;
	}
}

/*
 * Reads and writes session rows in the local ORMLite database, scoped to one conference through
 * its client and event IDs. Saving stamps each session with those IDs, deleteMissing removes this
 * conference's stored sessions that are absent from a fresh list, and the queries filter by the
 * same IDs. SQL errors are caught, so calls end in null or leave the data unchanged.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SessionDataDao extends ConferenceDao<SessionData, String> {
	private Dao<SessionData, String> dao = null;

	public SessionDataDao(Context context, Conference conference) {
		super(context, conference);
		dao = getHelper().getDaoFor(SessionData.class);
	}

	@Override
	protected Dao getDao() {
		return dao;
	}
	
	public void saveAll(final Iterable<SessionData> sessions) {
		try {
			// callBatchTasks runs all the creates and updates as one batch; any exception thrown
			// inside it is caught below, so callers never see it.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (SessionData session : sessions) {
						// The conference IDs are stamped before createOrUpdate so that each row
						// falls inside the scope that deleteMissing and findSession filter on.
						session.setAppClientID(getConference().getClientId());
						session.setAppEventID(getConference().getEventId());
						dao.createOrUpdate(session);
					}
					return null;
				}
			});
		} catch (Exception e) {
			// Do nothing
		}
	}

	public void deleteMissing(Iterable<SessionData> sessions) {
		try {
			List<String> sessionIds = new ArrayList<String>();
			for (SessionData session : sessions) {
				sessionIds.add(session.getSessionID());
			}
			QueryBuilder<SessionData, String> deleteMissing = dao.queryBuilder();
			// Only rows of this conference whose sessionID is not in the given list are selected,
			// so rows of other conferences are never deleted.
			deleteMissing.where().eq("appClientID", getConference().getClientId()).and()
					.eq("appEventID", getConference().getEventId()).and()
					.notIn("sessionID", sessionIds);
			List<SessionData> sessionsToDelete = dao.query(deleteMissing
					.prepare());
			dao.delete(sessionsToDelete);
		} catch (SQLException e) {
			// Do nothing
		}
	}

	public List<SessionData> queryDatesAndTimes() {
		List<SessionData> dates;
		try {
			QueryBuilder<SessionData, String> distinctDates = dao
					.queryBuilder();
			distinctDates.selectColumns("date");
			distinctDates.selectColumns("sessionTimeStartUnixTime");
			distinctDates.where().eq("appClientID",
					getConference().getAccount().getAppClientID()).and()
					.eq("appEventID", getConference().getAccount().getAppEventID());
			// distinct over the two selected columns gives one row per date and start-time pair,
			// in ascending start-time order; the other fields of the returned objects are not
			// loaded.
			distinctDates.orderBy("sessionTimeStartUnixTime", true).distinct();
			dates = dao.query(distinctDates.prepare());
			return dates;
		} catch (SQLException e) {
			// Do nothing
		}
		// Reached only when the query throws.
		return null;
	}
	
	public Session findSession(String sessionId) {
		Session rtnSession = null;
		try {
			QueryBuilder<SessionData, String> findSession = dao.queryBuilder();
			findSession.where().eq("sessionID", sessionId).and()
					.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());
			List<SessionData> sessions = dao.query(findSession.prepare());
			// If several rows match, only the first one is wrapped in a Session.
			if (sessions.size() == 0) {
				return null;
			}
			rtnSession = new Session(sessions.get(0), getConference());
		} catch (SQLException e) {
			// Do nothing
		}

		return rtnSession;
	}

	@Override
	protected String getIdColumnName() {
		return "sessionID";
	}

}

/*
 * Gives BaseDao the ORMLite DAO for TeamMember, keyed by teamMemberID, and adds a batch save for
 * feed results. The batch merges each parsed member with its stored row, so the local bookmark is
 * kept, then inserts or updates it.
 */
package com.velnevio.mydefaultpname.team_members;

import android.content.Context;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * TeamMember table.
 */
public class TeamMemberManager extends BaseDao<TeamMember, String> {

	/**
	 * Assigned once in the constructor; the initial null is replaced before any method can use it.
	 */
	private Dao<TeamMember, String> dao = null;

	public TeamMemberManager(Context context) {
		super(context);
		dao = getHelper().getDaoFor(TeamMember.class);
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "teamMemberID";
	}

	/**
	 * Saves the parsed members in one batch. A stored member keeps its local bookmark flag.
	 */
	public void saveAll(final List<TeamMember> members) {
		try {
			// callBatchTasks runs the whole loop as one batch instead of as separate writes.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (TeamMember member : members) {
						// One lookup per member by id; members missing from the feed stay in the
						// table, because nothing is deleted here.
						TeamMember stored = dao.queryForId(member.getTeamMemberId());
						if (stored != null) {
							// The stored flag replaces whatever the feed gave; e.g. stored "1" and
							// parsed "0" saves "1".
							member.setBookmarked(stored.getBookmarked());
						}
						dao.createOrUpdate(member);
					}
					return null;
				}
			});
		} catch (Exception e) {
			// Errors are logged, not rethrown, so callers get no sign that the save failed.
			Timber.e(e, "saving team members failed");
		}
	}
}

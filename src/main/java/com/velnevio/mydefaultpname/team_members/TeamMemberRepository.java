/*
 * Records a team member's bookmark state as a pending sync record with its request parameters in
 * the local database, then hands that record to SyncHelper on a new thread. syncBookmark must save
 * the SyncData before any addParam call, because each SyncParam row refers to it. It must refresh
 * the record after the last parameter so that the background sync sees all of them.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import timber.log.Timber;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Sends a team member's bookmark to the server: queues a "TeamMember" SyncData whose
 * parameters the FavPush request carries (see TeamMemberFavPushSync), then syncs it in the
 * background.
 */
public class TeamMemberRepository {

	private final SyncManager syncManager;
	private final SyncHelper syncHelper;
	private final AccountDetails account;

	public TeamMemberRepository(SyncManager syncManager, SyncHelper syncHelper, AccountDetails account) {
		this.syncManager = syncManager;
		this.syncHelper = syncHelper;
		this.account = account;
	}

	public void syncBookmark(TeamMember member) {
		final SyncData syncData = new SyncData();
		syncData.setDataId(member.getTeamMemberId());
		syncData.setDataType("TeamMember");
		// Stored first: its parameters are rows that point at it.
		syncManager.save(syncData);
		addParam(syncData, "eventID", account.getAppEventID());
		addParam(syncData, "accountID", account.getAccountID());
		addParam(syncData, "accountKey", account.getAccountKey());
		addParam(syncData, "teamMemberID", member.getTeamMemberId());
		// Whole seconds from the millisecond clock, truncated by integer division: 1234567 ms
		// gives 1234.
		addParam(syncData, "date", String.valueOf(System.currentTimeMillis() / 1000L));
		addParam(syncData, "isScheduled", member.getBookmarked());
		// Reloads the row, so its parameter collection holds the rows just added.
		syncManager.refresh(syncData);
		// The sync runs off the calling thread, so syncBookmark returns before it finishes;
		// nothing waits on it or reports its result, and both callbacks passed are null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				syncHelper.syncData(syncData, null, null);
			}
		}).start();
	}

	/**
	 * Inserts one name/value row tied to the given record; the record must already be saved.
	 */
	private static void addParam(SyncData syncData, String name, String value) {
		try {
			Dao<SyncParam, ?> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(SyncParam.class);
			dao.create(new SyncParam(syncData, name, value));
		} catch (SQLException e) {
			// A failed insert is only logged, so the record is still synced, just without that
			// parameter.
			Timber.e(e, "saving sync parameter failed");
		}
	}
}

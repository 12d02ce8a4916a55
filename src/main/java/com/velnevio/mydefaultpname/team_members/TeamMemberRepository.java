package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHelper2;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Sends a team member's bookmark to the server: queues a "TeamMemberData" SyncData whose
 * parameters the FavPush request carries (see TeamMemberFavPushSync), then syncs it in the
 * background.
 */
public class TeamMemberRepository {

	private final SyncManager syncManager;
	private final SyncHelper2 syncHelper;
	private final AccountDetails account;

	public TeamMemberRepository(SyncManager syncManager, SyncHelper2 syncHelper, AccountDetails account) {
		this.syncManager = syncManager;
		this.syncHelper = syncHelper;
		this.account = account;
	}

	public void syncBookmark(TeamMember member) {
		final SyncData syncData = new SyncData();
		syncData.setDataId(member.getTeamMemberId());
		syncData.setDataType("TeamMemberData");
		syncData.addParam("eventID", account.getAppEventID());
		syncData.addParam("accountID", account.getAccountID());
		syncData.addParam("accountKey", account.getAccountKey());
		syncData.addParam("teamMemberID", member.getTeamMemberId());
		syncData.addParam("date", String.valueOf(System.currentTimeMillis() / 1000L));
		syncData.addParam("isScheduled", member.getBookmarked());
		syncManager.addSyncData(syncData);
		new Thread(new Runnable() {
			@Override
			public void run() {
				syncHelper.syncData(syncData, null, null);
			}
		}).start();
	}
}

/*
 * Builds one SyncData item per call for an account and hands it to SyncManager.save; nothing is
 * sent from here. The item records the account id as its data id, the event, the client and the
 * traffic flag. Its post body is 27 account values joined by "@@@" in a fixed order.
 */
package com.velnevio.mydefaultpname.account;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.sync.ConnectionSyncTask;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

/**
 * Queues an account's share profile and sharing choices for the event server (ConnectionSyncTask, the
 * "AccountDetails" handler); the caller's sync of the event (Navigator.syncEventInBackground)
 * sends them, once, and a failed send stays queued for the next sync.
 */
public class AccountSyncManager {

	private final SyncManager syncManager;
	private final SyncHelper syncHelper;

	/** connectionSyncTask: the handler of the queued type (SyncHandlerFactory holds the same one). */
	public AccountSyncManager(SyncManager syncManager, SyncHelper syncHelper, ConnectionSyncTask connectionSyncTask) {
		this.syncManager = syncManager;
		this.syncHelper = syncHelper;
	}

	/**
	 * @param successMessage not shown: the event's sync sends the item without messages
	 * @param killableByTraffic whether the event's traffic switch may hold this item back
	 */
	public void sync(AccountDetails account, final String successMessage, boolean killableByTraffic) {
		final SyncData data = new SyncData();
		// This data type is what routes the queued item to the account handler when the event
		// syncs.
		data.setDataType("AccountDetails");
		data.setDataId(account.getAccountID());
		data.setAppEventID(account.getAppEventID());
		data.setAppClientID(account.getAppClientID());
		// Passing true lets the traffic switch hold the item back; false keeps it sendable
		// regardless.
		data.setSyncKilledDueToTraffic(killableByTraffic);
		// Field order: ConnectionSyncTask.FIELDS, then the share photo
		String[] values = {account.getAppEventID(), account.getAppClientID(),
				account.getAccountID(), account.getAccountKey(), account.getAccountShareFlag(),
				account.getAccountShareFavFlag(), account.getAccountShareCompaniesFlag(), account.getTrackIDs(),
				account.getCategoryIDs(), account.getRibbonIDs(), account.getAccountShareFirstName(),
				account.getAccountShareLastName(), account.getAccountSharePosition(), account.getAccountShareOrganization(),
				account.getAccountShareCity(), account.getAccountShareState(), account.getAccountShareCountry(),
				account.getAccountShareTelephoneCell(), account.getAccountShareTelephoneOffice(), account.getAccountShareEmail(),
				account.getAccountShareBiography(), account.getAccountShareWebsite(), account.getAccountShareFacebook(),
				account.getAccountShareLinkedIn(), account.getAccountShareTwitter(), account.getAccountShareBlog(),
				account.getAccountSharePhoto()};
		for (int i = 0; i < values.length; i++) {
			// Nulls become empty strings because TextUtils.join would otherwise write the text
			// "null" into that slot. With nulls blanked, values {"E1", null, "A7"} join as
			// "E1@@@@@@A7", which keeps an empty middle field.
			if (values[i] == null) {
				values[i] = "";
			}
		}
		data.setPostData(TextUtils.join("@@@", values));
		syncManager.save(data);
	}
}

/*
 * Walks a conference's pending queue and sends each item through its handler. The handlers come
 * wrapped in sendOnce, which re-checks the stored row, sends and marks the item under one
 * class-wide lock. The run holds that same lock, and Java locks are reentrant, so the nested lock
 * in sendOnce does not block.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Sends every pending SyncData item of a conference to its server, oldest first; each item sent
 * is marked synced, a failed one stays pending for the next run.
 */
public class SyncExecutor {

	private final Conference conference;
	private final SyncManager syncManager;

	public SyncExecutor(Conference conference, SyncManager syncManager) {
		this.conference = conference;
		this.syncManager = syncManager;
	}

	/**
	 * One run at a time, over all instances (each sync of the event makes its own): a run reads the
	 * pending items after the run before it marked its sends, so no item is sent twice.
	 */
	public void execute() {
		synchronized (SyncExecutor.class) {
			sendPending();
		}
	}

	private void sendPending() {
		// Without the app or config there is no server address, so nothing is sent and every item
		// stays pending.
		if (conference == null || conference.getApp() == null || conference.getConfig() == null) {
			return;
		}
		String serverUrl = conference.getApp().getServerUrl();
		boolean killTraffic = conference.getConfig().killTraffic();
		for (SyncData syncData : syncManager.getPendingSyncData()) {
			// Skipped items are not marked, so they go out in a later run once killTraffic is off.
			if (killTraffic && syncData.isSyncKilledDueToTraffic()) {
				continue;
			}
			SyncHandler handler = SyncHandlerFactory.getInstance().getHandler(syncData.getDataType());
			if (handler == null) {
				StringUtils.logForEvent("No sync handler for: " + syncData.getDataType(), conference.getEventId());
				continue;
			}
			// The result is not needed here: sendOnce has already marked a success, and a failure
			// stays pending for the next run.
			handler.sync(syncData, serverUrl);
		}
	}

	/**
	 * Sends one item under the runs' lock unless its stored row is already marked synced, and marks
	 * it before the lock is let go: a SyncHelper call and a run never send the same item twice.
	 */
	static boolean sendOnce(SyncHandler handler, SyncData syncData, String baseUrl) {
		synchronized (SyncExecutor.class) {
			// The manager has no conference, so the lookup by id works for an item of any event.
			SyncManager syncManager = new SyncManager(EventScribeApplication.getInstance(), null);
			SyncData stored = syncManager.findById(syncData.getId());
			if (stored != null && "1".equals(stored.getSynced())) {
				return true;
			}
			if (!handler.sync(syncData, baseUrl)) {
				return false;
			}
			syncData.setSynced("1");
			syncManager.update(syncData);
			return true;
		}
	}
}

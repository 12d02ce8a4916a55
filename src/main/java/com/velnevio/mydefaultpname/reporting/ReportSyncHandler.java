/*
 * Adapts the sync queue to the reporting path: each sync item is copied field by field into a
 * ReportingData and sent at once, and the reporter's boolean becomes the sync result.
 */
package com.velnevio.mydefaultpname.reporting;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

/**
 * Hands a usage record queued as sync data (ExhibitorImpressionsData, booths/ui/ExhibitorDisplayFragment)
 * to the AnalyticsReporter that sends the other usage records: its type, id and event, the post
 * data as the extra data.
 */
public class ReportSyncHandler implements SyncHandler {

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		ReportingData data = new ReportingData();
		data.setAppEventID(syncData.getAppEventID());
		data.setDataId(syncData.getDataId());
		data.setDataType(syncData.getDataType());
		data.setExtraData(syncData.getPostData());
		// Uses the application context, since the handler is given none.
		return new AnalyticsReporter(EventScribeApplication.getInstance()).report(data);
	}
}

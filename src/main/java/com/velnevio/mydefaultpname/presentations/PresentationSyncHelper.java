/*
 * Records a presentation's sync payload and starts a background sync. It builds a SyncData tagged
 * with the presentation id and the type "PresentationData". It saves that record through the sync
 * manager, then passes it to Navigator with null for both remaining arguments.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

public class PresentationSyncHelper {

	private Context context;
	private final SyncManager syncService;
	
	public PresentationSyncHelper(Context context, SyncManager syncService) {
		super();
		this.context = context;
		this.syncService = syncService;
	}
	
	public void syncPresentation(Presentation presentation) {
		SyncData syncData = new SyncData();
		syncData.setDataId(presentation.getId());
		syncData.setDataType("PresentationData");
		syncData.setPostData(presentation.getSyncPostData());
		syncService.save(syncData);
		Navigator.syncDataInBackground(context, syncData, null, null);
	}
}

/*
 * Handles visited toggling for the booth in the owning fragment. The flag is flipped, saved and
 * announced on the bus before sync starts.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothSyncTask;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.menu.MenuGroup;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.greenrobot.eventbus.EventBus;

class VisitedToggleItem implements MenuGroup {
	final ExhibitorDisplayFragment owner;

	VisitedToggleItem(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean isVisited() {
		// Reads the string flag; a missing value counts as not visited.
		return StringUtils.isTrue(owner.booth.getVisited());
	}

	/**
	 * Toggles the visited status, saves it and syncs it.
	 */
	@Override
	public void toggleVisited() {
		if(StringUtils.isTrue(owner.booth.getVisited())) {
			owner.booth.setVisited("0");
		} else {
			owner.booth.setVisited("1");
		}
		owner.boothRepository.update(owner.booth);
		// Posted before the sync starts, so the map marks the booth at once.
		EventBus.getDefault().post(new BoothVisitedEvent(owner.booth));
		SyncManager syncManager = new SyncManager(owner.getContext(), owner.getConference());
		SyncHelper syncHelper = new SyncHelper(owner.getContext());
		// Unlike bookmarks, visits go through BoothSyncTask; a background event sync follows.
		new BoothSyncTask(syncManager, syncHelper, owner.getConference().getAccount())
				.sync(owner.booth);
		Navigator.syncEventInBackground(owner.getContext(), owner.getConference().getEventId());
	}
}

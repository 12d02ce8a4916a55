/*
 * Handles bookmark toggling for the booth shown in the owning exhibitor fragment. Each toggle
 * flips the booth's string flag, saves it and starts a sync. It then posts a BookmarkChangedEvent,
 * which the booth map uses to redraw that booth's favourite state.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.booths.BoothBookmarkSync;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.greenrobot.eventbus.EventBus;

class BookmarkToggleAction implements BookmarkCallbacks {
	final ExhibitorDisplayFragment owner;

	BookmarkToggleAction(ExhibitorDisplayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Toggles the bookmarked status of the booth, saves it and syncs it.
	 */
	@Override
	public void toggleBookmark() {
		// The flag is stored as a string: a true value becomes "0" and anything else becomes "1",
		// so a null flag is treated as not bookmarked.
		if(StringUtils.isTrue(owner.booth.getBookmarked())) {
			owner.booth.setBookmarked("0");
		} else {
			owner.booth.setBookmarked("1");
		}
		
		// The booth is saved locally before the sync, so the sync works from the updated row.
		owner.boothRepository.update(owner.booth);
		SyncManager syncManager = new SyncManager(owner.getContext(), owner.getConference());
		SyncHelper syncHelper = new SyncHelper(owner.getContext());
		new BoothBookmarkSync(syncManager, syncHelper, owner.getConference().getAccount())
				.sync(owner.booth);
		Navigator.syncEventInBackground(owner.getContext(), owner.getConference().getEventId());
		
		// Notify other parts of the app
		EventBus.getDefault().post(new BookmarkChangedEvent(owner.booth));
	}

	@Override
	public boolean isExternalFav() {
		return false;
	}

	@Override
	public boolean isBlockFav() {
		return false;
	}

	@Override
	public boolean isBookmarked() {
		// Reads the same string flag that toggleBookmark flips, so it reflects a toggle at once.
		return StringUtils.isTrue(owner.booth.getBookmarked());
	}
}

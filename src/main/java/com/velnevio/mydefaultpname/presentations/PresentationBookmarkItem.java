/*
 * Adapts one presentation to the bookmark callbacks. State queries go straight to the
 * presentation. A toggle flips the flag, saves the presentation through the presentation manager
 * and hands it to the sync helper.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

public class PresentationBookmarkItem implements BookmarkCallbacks {

	private Presentation presentation;
	private PresentationManager bookmarkStore;
	private PresentationSyncHelper syncHelper;
	
	public PresentationBookmarkItem(Presentation presentation,
			PresentationManager bookmarkStore, PresentationSyncHelper syncHelper){
		this.presentation = presentation;
		this.bookmarkStore = bookmarkStore;
		this.syncHelper = syncHelper;
	}
	
	@Override
	public void toggleBookmark() {
		// The flag is flipped before saving and syncing, so both of those steps write the new
		// state.
		presentation.toggleBookmark();
		bookmarkStore.save(presentation);
		syncHelper.syncPresentation(presentation);
	}

	@Override
	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	@Override
	public boolean isBlockFav() {
		return presentation.isBlockFav();
	}

	@Override
	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

}

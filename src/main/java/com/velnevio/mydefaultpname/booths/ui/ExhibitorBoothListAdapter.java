/*
 * Extends the booth list adapter with click handlers for each row's bookmark and visited icons.
 * Each handler flips its booth's flag between "1" and "0", swaps the icon image to match, saves
 * the booth through the inherited boothManager, posts an event on the default EventBus, hands the
 * booth to a sync object, and finally starts a background sync of the whole event. The two paths
 * differ only in the flag, the event type, the sync class and the account they pass.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothBookmarkSync;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothListAdapter;
import com.velnevio.mydefaultpname.booths.BoothSyncTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExhibitorBoothListAdapter extends BoothListAdapter {

	/**
	 * Read once at construction; the bookmark sync uses this cached account, while the visited
	 * sync asks the conference for its account on each tap.
	 */
	AccountDetails account = null;

	public ExhibitorBoothListAdapter(Context context, int textViewResourceId,
			List<BoothData> objects, BoothDataManager boothLoader, int flags,
			boolean hasBookmark, ImageLoader imageLoader,
			boolean showBoothNumber, boolean noVisited, Conference conference) {
		super(context, textViewResourceId, objects, boothLoader, flags,
				hasBookmark, imageLoader, showBoothNumber, noVisited,
				conference);
		account = EventScribeApplication.getAccountDetails();
	}
	
	@Override
	protected View.OnClickListener bookmarkListener(BoothData booth) {
		return new BookmarkClickListener(booth);
	}
	
	private class BookmarkClickListener implements View.OnClickListener {

		/**
		 * Fixed per row, so the listener always toggles the booth it was created for.
		 */
		BoothData booth = null;
		
		public BookmarkClickListener(BoothData booth) {
			this.booth = booth; 
		}
		
		@Override
		public void onClick(View arg0) {
			
			// isTrue decides the current state, and both the icon and the stored value are set to
			// the opposite one, so each tap toggles.
			if (StringUtils.isTrue(booth.getBookmarked())) {
				imageLoader.displayImage((ImageView) arg0, "drawable://2131230998");
				booth.setBookmarked("0");
			} else {
				imageLoader.displayImage((ImageView) arg0, "drawable://2131230999");
				booth.setBookmarked("1");
			}
			
			// Saved locally before the event and sync run, so the stored row already holds the new
			// value when they do.
			boothManager.update(booth);
			EventBus.getDefault().post(new BoothBookmarkedEvent(booth));
			
			// A new SyncManager and SyncHelper are built on every tap; nothing is kept between
			// clicks.
			SyncManager sm = new SyncManager(getContext(), conference);
			SyncHelper sh = new SyncHelper(getContext());
			
			new BoothBookmarkSync(sm, sh, account).sync(booth);
			
			Navigator.syncEventInBackground(getContext(), conference.getEventId());
		}
		
	}

	@Override
	protected View.OnClickListener visitedListener(BoothData booth) {
		return new VisitedClickListener(booth); 
	}
	
	private class VisitedClickListener implements View.OnClickListener {

		BoothData booth = null;
		
		public VisitedClickListener(BoothData booth) {
			this.booth = booth; 
		}
		
		@Override
		public void onClick(View arg0) {
			
			if (StringUtils.isTrue(booth.getVisited())) {
				imageLoader.displayImage((ImageView) arg0, "drawable://2131231375");
				booth.setVisited("0");
			} else {
				imageLoader.displayImage((ImageView) arg0, "drawable://2131231376");
				booth.setVisited("1");
			}
			
			boothManager.update(booth);
			EventBus.getDefault().post(new BoothVisitedEvent2(booth));
			
			SyncManager sm = new SyncManager(getContext(), conference);
			SyncHelper sh = new SyncHelper(getContext());
			
			// Unlike the bookmark path, this passes the conference's account rather than the
			// cached field.
			new BoothSyncTask(sm, sh, conference.getAccount()).sync(booth);
			
			Navigator.syncEventInBackground(getContext(), conference.getEventId());
		}
		
	}
	
}

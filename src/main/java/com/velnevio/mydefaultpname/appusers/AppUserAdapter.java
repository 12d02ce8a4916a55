/*
 * Builds the people list: an anonymous factory wraps each AppUser in a Row tied to the conference,
 * and ListableAdapter binds the rows with the presenter_row layout and the given image options.
 * Row reads the event config through the inherited sessionManager each time it decides about
 * photos. Its bookmark toggle changes the user in memory, writes it to the local database and then
 * starts a sync task for it.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * The people list: "Last, First", organization, photo (when the event's app user image flag is
 * "1" or "2") and a bookmark that saves and syncs the user.
 */
public class AppUserAdapter extends ListableAdapter<AppUser> {

	/**
	 * conference is final so the anonymous factory can capture it for every row it creates.
	 */
	public AppUserAdapter(Context context, List<AppUser> users, ImageOptions imageOptions, final Conference conference) {
		super(context, R.layout.presenter_row, users, new ListableItem.Factory() {
			@Override
			public ListableItem create(Object data) {
				return new Row((AppUser) data, conference);
			}
		}, ImageLoaderFactory.create(0), imageOptions);
	}

	public static class Row extends ListableItem {

		private final AppUser user;

		public Row(AppUser user, Conference conference) {
			super(conference, 0);
			this.user = user;
		}

		@Override
		public String getTitle() {
			// Null parts print as "null" through string concatenation, e.g. last name "Smith" with
			// no first name gives "Smith, null".
			return user.getLastName() + ", " + user.getFirstName();
		}

		@Override
		public String getSubtitle() {
			return user.getOrganization();
		}

		@Override
		public boolean showsSubtitle() {
			return StringUtils.isNotEmpty(user.getOrganization());
		}

		private boolean showsPhoto() {
			String flag = sessionManager.getConfig().getAppUserImageFlag();
			return "1".equals(flag) || "2".equals(flag);
		}

		@Override
		public boolean hasThumbnail() {
			// Both tests must pass: with flag "1" and no photo, the icon slot stays visible
			// through getIconVisibility, but hasThumbnail is false.
			return showsPhoto() && StringUtils.isNotEmpty(user.getPhoto());
		}

		@Override
		public String getPrimaryImageUrl() {
			return user.getPhoto();
		}

		@Override
		public int getIconVisibility() {
			return showsPhoto() ? View.VISIBLE : View.GONE;
		}

		@Override
		public boolean isSelectable() {
			return true;
		}

		@Override
		public boolean isBookmarkable() {
			return true;
		}

		@Override
		public boolean isBookmarked() {
			return StringUtils.isTrue(user.getBookmarked());
		}

		@Override
		public void toggleBookmark() {
			// Any value isTrue rejects, null included, becomes "1".
			user.setBookmarked(isBookmarked() ? "0" : "1");
			// Saved locally before the sync starts, so the local row already holds the new flag.
			new AppUserDao(EventScribeApplication.getInstance()).update(user);
			new AppUserSyncTask(new SyncManager(EventScribeApplication.getInstance(), sessionManager), user,
					sessionManager.getAccount()).execute();
		}
	}
}

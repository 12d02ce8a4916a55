/*
 * Bookmark callbacks for the booth shown in a BoothDisplayActivity, reading and writing the
 * activity's booth field directly. A toggle flips the "0"/"1" flag and saves the booth through the
 * activity's loader. It then pushes the booth with BoothBookmarkSync, starts a background event
 * sync, and posts a BookmarkChangedEvent so listeners can refresh.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.booths.ui.BookmarkChangedEvent;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.greenrobot.eventbus.EventBus;

class BoothBookmarkToggle implements BookmarkCallbacks {
    final BoothDisplayActivity activity;

    BoothBookmarkToggle(BoothDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleBookmark() {
        // Flip the stored bookmark state.
        if (StringUtils.isTrue(activity.booth.getBookmarked())) {
            // A value StringUtils.isTrue accepts becomes "0"; any other value becomes "1".
            activity.booth.setBookmarked("0");
        } else {
            activity.booth.setBookmarked("1");
        }

        // Saved locally before the sync calls and the event, so both see the new flag.
        activity.boothLoader.update(activity.booth);
        SyncManager sm = new SyncManager(activity.getApplicationContext(), activity.getConference());
        SyncHelper sh = new SyncHelper(activity.getApplicationContext());

        new BoothBookmarkSync(sm,
                sh,
                activity.getConference().getAccount()).sync(activity.booth);

        Navigator.syncEventInBackground(activity.getApplicationContext(), activity.getConference().getEventId());
        EventBus.getDefault().post(new BookmarkChangedEvent(activity.booth));
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(activity.booth.getBookmarked());
    }

    @Override
    public boolean isExternalFav() {
        // Booth bookmarks are never reported as external or block favorites.
        return false;
    }

    @Override
    public boolean isBlockFav() {
        return false;
    }
}

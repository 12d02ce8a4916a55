/*
 * Supplies bookmark callbacks for a PosterDisplayActivity. It reports the poster's bookmark flag
 * and flips it, writes the change through the activity's DAO and pushes it to the server with a
 * PosterSyncHelper. External and block favourites are always reported as false for posters.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

class PosterBookmarkActions implements BookmarkCallbacks {
    final PosterDisplayActivity activity;


    PosterBookmarkActions(PosterDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleBookmark() {
        PosterSyncHelper posterSyncHelper;
        try {
            Dao<PosterData, String> posterDao = this.activity.databaseHelper.getDaoFor(PosterData.class);
            // Reloads the poster from the database first, so the toggle starts from the stored
            // flag rather than from a possibly stale in-memory copy.
            posterDao.refresh(this.activity.poster);
            this.activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails());
            posterDao.update(this.activity.poster);
            Conference conference = this.activity.getConference();
            // A fresh SyncManager is built for each toggle, and sync runs only after the update
            // succeeded; an SQLException from refresh or update jumps straight to the toast and
            // skips the sync.
            SyncManager syncManager = new SyncManager(this.activity, conference);
            Context applicationContext = this.activity.getApplicationContext();
            posterSyncHelper = new PosterSyncHelper(applicationContext, EventScribeApplication.getAccountDetails(), syncManager);
            posterSyncHelper.syncPoster(this.activity.poster);
        } catch (SQLException sqlException) {
            Toast.makeText(this.activity, "There was an error updating the database.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(this.activity.poster.getBookmarked());
    }

    @Override
    public boolean isExternalFav() {
        return false;
    }

    @Override
    public boolean isBlockFav() {
        return false;
    }
}

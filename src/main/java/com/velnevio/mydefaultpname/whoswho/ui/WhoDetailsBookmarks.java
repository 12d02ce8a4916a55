/*
 * Connects the details screen's bookmark control to the activity's whoLoader. It forwards toggle
 * and state queries to the loader, and reports that person bookmarks are neither external nor
 * block favourites.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;

class WhoDetailsBookmarks implements BookmarkCallbacks {
    final WhoDetailsActivity activity;

    WhoDetailsBookmarks(WhoDetailsActivity whoDetailsActivity) {
        activity = whoDetailsActivity;
    }

    @Override
    public void toggleBookmark() {
        activity.whoLoader.toggleBookmark();
    }

    @Override
    public boolean isBookmarked() {
        return activity.whoLoader.isBookmarked();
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

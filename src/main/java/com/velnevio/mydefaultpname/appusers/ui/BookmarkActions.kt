package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks

class BookmarkActions(private val activity: AppUserDetailsActivity): BookmarkCallbacks {
    override fun toggleBookmark() {
        // Flips the flag between the strings "0" and "1"; any value StringUtils does not treat as
        // true becomes "1".
        if (StringUtils.isTrue(activity.appUser!!.bookmarked)) {
            activity.appUser!!.bookmarked = "0"
        } else {
            activity.appUser!!.bookmarked = "1"
        }

        // save the user and sync it
        activity.appUserRepository!!.save(activity.appUser)
        // Saved locally first so the sync sends the already-toggled user.
        activity.syncAppUser(activity.appUser)
    }

    override fun isBookmarked(): Boolean = StringUtils.isTrue(activity.appUser!!.bookmarked)

    override fun isExternalFav(): Boolean = false
    override fun isBlockFav(): Boolean = false
}

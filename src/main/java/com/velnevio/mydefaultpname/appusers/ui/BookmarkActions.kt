/*
 * Supplies bookmark behaviour for the app user details screen. Every call fetches the current app
 * user again from AppUserDetailsActivity, so no state is held here. The bookmark is a string flag.
 * Toggling writes "0" when StringUtils.isTrue accepts the current value and "1" otherwise, then
 * saves the user through the repository and syncs it. External and block favourites are always
 * reported as false.
 */
package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks

class BookmarkActions(private val activity: AppUserDetailsActivity): BookmarkCallbacks {
    override fun toggleBookmark() {
        if (StringUtils.isTrue(AppUserDetailsActivity.getAppUser(activity)!!.bookmarked)) {
            AppUserDetailsActivity.getAppUser(activity)!!.bookmarked = "0"
        } else {
            AppUserDetailsActivity.getAppUser(activity)!!.bookmarked = "1"
        }

        // save the user and sync it
        AppUserDetailsActivity.getAppUserRepository(activity)!!.save(AppUserDetailsActivity.getAppUser(activity))
        AppUserDetailsActivity.syncAppUser(activity, AppUserDetailsActivity.getAppUser(activity)!!)
    }

    override fun isBookmarked(): Boolean = StringUtils.isTrue(AppUserDetailsActivity.getAppUser(activity)!!.bookmarked)

    override fun isExternalFav(): Boolean = false
    override fun isBlockFav(): Boolean = false
}

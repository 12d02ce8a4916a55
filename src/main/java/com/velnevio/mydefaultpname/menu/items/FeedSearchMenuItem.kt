/*
 * Menu button that opens the feed search screen through FeedSearchClickListener; it has no title
 * and icon id 0.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context

class FeedSearchMenuItem : BaseMenuButton() {
    override fun createItemClickListener() = FeedSearchClickListener(this)

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId() = 0
}

/*
 * Opens FeedSearchActivity from the menu item's context when the item is tapped.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Intent
import android.view.View
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity

class FeedSearchClickListener(private val item: FeedSearchMenuItem) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = item.context
        val intent = Intent(context, FeedSearchActivity::class.java)
        // NEW_TASK lets startActivity work even when the item's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/*
 * Menu button whose click listener starts an account check-in scan; it has no title and icon
 * resource id 0.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context

class AccountCheckInMenuItem : BaseMenuButton() {
    override fun createItemClickListener() = AccountCheckInClickListener(this)

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId() = 0
}

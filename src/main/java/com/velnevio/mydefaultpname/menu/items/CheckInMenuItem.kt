/*
 * Menu button that starts a presentation check-in scan, untitled with icon id 0.
 */
package com.velnevio.mydefaultpname.menu.items

import android.content.Context

class CheckInMenuItem : BaseMenuButton() {
    override fun createItemClickListener() = CheckInClickListener(this)

    /**
     * Locked with no presentation or when its data forbids check-in, the same test
     * CheckInClickListener repeats at tap time.
     */
    override fun isLocked() = presentation == null || !presentation.presentationData.canCheckIn()

    override fun getTitle(context: Context): CharSequence? = null

    override fun getIconResId() = 0

}

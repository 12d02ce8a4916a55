/*
 * On tap, starts a check-in scanner request with the presentation's harvester id and check-in rule
 * when its data allows check-in, and otherwise shows a short message instead of scanning.
 */
package com.velnevio.mydefaultpname.menu.items

import android.view.View
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.permissions.CheckInScannerRequest

class CheckInClickListener(private val item: CheckInMenuItem) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.presentation.presentationData.canCheckIn()) {
            // The view must be hosted in a BaseActivity, or this cast throws ClassCastException.
            val activity = v.context as BaseActivity
            val harvesterId = item.presentation.harvesterId
            val presentationData = item.presentation.presentationData
            val rule = presentationData.getCheckInRule(item.conference.config)
            val scanWithAnswersRequest = CheckInScannerRequest(activity, harvesterId, rule)
            scanWithAnswersRequest.request()
        } else {
            StringUtils.showMessage(
                item.context,
                "Attendee check in scan not allowed"
            )
        }
    }
}

/*
 * Handles a tap on an account check-in menu item by building a ScanWithArgsRequest from the item's
 * account id and the check-in rule derived from the conference config, then issuing it.
 */
package com.velnevio.mydefaultpname.menu.items

import android.view.View
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.permissions.ScanWithArgsRequest

class AccountCheckInClickListener(private val item: AccountCheckInMenuItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Casting the view's context requires the view to be hosted in a BaseActivity.
        val activity = v.context as BaseActivity
        val id = item.account.accountID
        val presentationData = item.presentation.presentationData
        val rule = presentationData.getCheckInRule(item.conference.config)
        val scanWithAnswersRequest = ScanWithArgsRequest(activity, id, rule)
        scanWithAnswersRequest.request()
    }
}

/*
 * Ignores which view was clicked and taps the row's sp spinner via performClick; a row without one
 * makes the click do nothing.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.Spinner
import com.velnevio.nagc2018.R

// handles clicking the next item button of a ribbon row: opens the row's ribbon spinner
class NextItemClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        view.findViewById<Spinner>(R.id.sp)?.performClick()
    }
}

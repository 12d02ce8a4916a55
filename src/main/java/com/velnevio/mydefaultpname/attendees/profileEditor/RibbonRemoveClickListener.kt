package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.nagc2018.R

// handles clicking to remove a ribbon
class RibbonRemoveClickListener(
    private val activity: ProfileEditorActivity,
    private val pageRibbons: List<Ribbon>,
    private val position: Int,
    private val view: View
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        // Removal uses the ribbon's id as a string, matching how selectedRibbons keys
        // entries.
        val id = pageRibbons[position].id.toString()
        activity.selectedRibbons.remove(id)
        // Resets the row's spinner to its first entry after removing the ribbon.
        view.findViewById<Spinner>(R.id.sp).setSelection(0)
    }
}

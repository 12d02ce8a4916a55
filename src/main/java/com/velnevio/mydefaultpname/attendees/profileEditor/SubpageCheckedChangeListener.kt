/*
 * Keeps a shared selection list in step with a checkbox-style button for one subpage option. It
 * also restyles the button for its checked state.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.widget.CompoundButton
import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.nagc2018.R

class SubpageCheckedChangeListener(
        private val subpage: Subpage,
        private val whichSelect: MutableList<String>,
        private val position: Int,
        private val activity: ProfileEditorActivity
    ): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonview: CompoundButton, isChecked: Boolean) {
        // When checked, the button is tinted with the subpage's border colour, with 0 passed to
        // parseColor as the fallback. Position 3 is then added as "3".
        if (isChecked) {
            buttonview.buttonTintList =
                ColorStateList.valueOf(StringUtils.parseColor(subpage.borderHexColor, 0))
            whichSelect.add(position.toString())
        } else {
            // The tint is cleared before the white square drawable is set. remove drops only the
            // first matching position string from the shared list.
            buttonview.buttonTintList = null
            buttonview.setButtonDrawable(
                activity.resources.getDrawable(
                    R.drawable.whitersquare,
                    null
                )
            )
            whichSelect.remove(position.toString())
        }
    }
}

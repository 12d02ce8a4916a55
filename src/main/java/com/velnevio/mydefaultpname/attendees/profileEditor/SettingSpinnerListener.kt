/*
 * Writes sharing choices from spinners back onto the profile editor activity. The setting key
 * picks which flag is set. shareFavesWithAttendees sets shareFavFlag, shareInfoWithExhibitors sets
 * shareCompaniesFlag, and shareInfoWithAttendees sets shareFlag. Unknown keys and positions above
 * 2 change nothing.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.AdapterView

// handles the app user sharing setting spinners
// position 0 sets blank, 1 sets "1", 2 sets "0"
class SettingSpinnerListener(private val settingKey: String, private val activity: ProfileEditorActivity): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterview: AdapterView<*>?, view: View?, i: Int, l: Long) {
        when (settingKey) {
            "shareFavesWithAttendees" -> when (i) {
                0 -> activity.shareFavFlag = ""
                1 -> activity.shareFavFlag = "1"
                2 -> activity.shareFavFlag = "0"
            }
            "shareInfoWithExhibitors" -> when (i) {
                0 -> activity.shareCompaniesFlag = ""
                1 -> activity.shareCompaniesFlag = "1"
                2 -> activity.shareCompaniesFlag = "0"
            }
            "shareInfoWithAttendees" -> when (i) {
                0 -> activity.shareFlag = ""
                1 -> activity.shareFlag = "1"
                2 -> activity.shareFlag = "0"
            }
        }
    }

    /**
     * When nothing is selected, the activity flag keeps its last value.
     */
    override fun onNothingSelected(adapterview: AdapterView<*>?) {}
}

/*
 * One multiple-select option read by Gson; only its label is kept.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class MultiSelectItem (
    @SerializedName("label") val label: String
)

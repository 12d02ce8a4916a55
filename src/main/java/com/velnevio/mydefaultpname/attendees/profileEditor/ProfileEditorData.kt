package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * Container to hold all information on organization of the [ProfileEditorActivity].
 */

data class ProfileEditorData(
    @SerializedName("mode")
    val mode: Int = 0,
    @SerializedName("pages")
    val pages: List<Page> = listOf()
)

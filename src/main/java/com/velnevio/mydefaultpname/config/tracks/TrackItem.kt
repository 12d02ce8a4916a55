package com.velnevio.mydefaultpname.config.tracks

import com.google.gson.annotations.SerializedName

/**
 * TrackItem
 * @param [id] Id of track
 * @param [profileFlag] track profile flag
 * @param [title] track title
 */
data class TrackItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("profileFlag")
    var profileFlag: Int,
    @SerializedName("title")
    var title: String
)

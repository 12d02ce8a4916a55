package com.velnevio.mydefaultpname.appUpdate

import com.google.gson.annotations.SerializedName

// data from server needed to determine whether app update is available.
data class UpdateData (
        @SerializedName("version") val version: Double,
        @SerializedName("isCritical") val isCritical: Boolean,
        @SerializedName("alertTitle") val alertTitle: String,
        @SerializedName("alertMsg") val alertMsg: String,
        @SerializedName("posResponseBtnTitle") val posResponseBtnTitle: String,
        @SerializedName("negResponseBtnTitle") val negResponseBtnTitle: String,
        @SerializedName("appStoreUrl") val appStoreUrl: String
)

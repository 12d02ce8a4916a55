/*
 * Holds the reply to a check-in post, filled by Gson from the JSON keys named in each annotation,
 * and marked Serializable.
 */
package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CheckInPostResponse(
        @SerializedName("name") var userName: String,
        @SerializedName("type") var type: String,
        @SerializedName("progress") var progress: String,
        @SerializedName("status") var status: Int,
        @SerializedName("msg") var msg: String,
        @SerializedName("accountID") var accountID: Int,
        @SerializedName("isImageShown") var isImageShown: Boolean
) : Serializable

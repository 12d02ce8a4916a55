/*
 * Result of a badge scan request, with Gson names for action, status and message.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

data class QRBadgeResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("transactionStatus")
    val transactionStatus: Int,
    @SerializedName("transactionMessage")
    val transactionMessage: String
)

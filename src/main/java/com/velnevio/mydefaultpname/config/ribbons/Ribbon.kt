package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

/**
 * Ribbon
 * @param [id] Id of ribbon
 * @param [imageUrl] ribbon image url
 * @param [title] ribbon title
 */
data class Ribbon(
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("title")
    val title: String
)

/*
 * Gson target for the feed's top-level JSON, mapping its "presentations" array.
 */
package com.velnevio.mydefaultpname.presentations.slides

import com.google.gson.annotations.SerializedName

data class SlidesData(
        @SerializedName("presentations") val presentations: ArrayList<SlidePresentationData>)

/*
 * Gson target for the poster audio JSON: an event id and its posters, each with their assets.
 */
package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PosterAudioData (
    @SerializedName("eventID")
    private var eventID: Int,
    @SerializedName("posters")
    var posters: ArrayList<Posters>
)

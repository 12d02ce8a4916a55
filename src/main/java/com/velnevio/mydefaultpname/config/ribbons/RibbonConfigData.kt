package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

/**
 * Ribbon Config
 * @param [funRibbons] List of fun ribbons
 * @param [professionalRibbons] List of professional ribbons
 * @param [exclusiveRibbons] List of exclusive ribbons
 */
data class RibbonConfigData(
    @SerializedName("Fun")
    val funRibbons: List<Ribbon> = emptyList(),
    @SerializedName("Professional")
    val professionalRibbons: List<Ribbon> = emptyList(),
    @SerializedName("Exclusive")
    val exclusiveRibbons: List<Ribbon> = emptyList()
)

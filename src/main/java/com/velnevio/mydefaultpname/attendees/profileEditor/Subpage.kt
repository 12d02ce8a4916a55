/*
 * One profile editor subpage as read by Gson. It carries the selectable Ribbons or multiple-select
 * labels and its display colours. Its numeric type is turned into a SubpageType through a lookup
 * map that is filled once.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.google.gson.annotations.SerializedName

data class Subpage (
    @SerializedName("borderHexColor") val borderHexColor: String,
    @SerializedName("dataLabel") val dataLabel: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("imageItems") val imageItems: List<Ribbon>,
    @SerializedName("multiSelectItems") val multiSelectItems: List<MultiSelectItem>,
    @SerializedName("numPullDowns") val numPullDowns: Int,
    @SerializedName("title") val title: String,
    @SerializedName("titleHexColor") val titleHexColor: String,
    @SerializedName("type") val type: Int,
    @SerializedName("instructions") val instructions: String?,
    @SerializedName("tag") val tag: String,
    @SerializedName("defaultValue") val defaultValue: String
) {
    enum class SubpageType (val pageType: Int) {
        IMAGE_SELECTION(0),
        MULTIPLE_SELECT(1),
        SINGLE_SELECT(2);

        companion object {
            /**
             * The map is built on first access. It is keyed by pageType, so 0, 1 and 2 map to
             * IMAGE_SELECTION, MULTIPLE_SELECT and SINGLE_SELECT.
             */
            val map by lazy { values().associateBy(SubpageType::pageType) }
        }
    }

    // unknown types fall back to image selection
    val subpageType
        get() = SubpageType.map[type] ?: SubpageType.IMAGE_SELECTION
}

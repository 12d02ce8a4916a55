/*
 * Holds feed settings read from JSON through Gson field names, with the sticky banners also mapped
 * to an ORMLite column and the whole object Serializable. Raw color strings stay private and are
 * reached only through getters that hand each one to StringUtils.parseColor along with a fallback
 * color. The stored link is exposed only through getUrl, which adds event and account fingerprints
 * as query parameters.
 */
package com.velnevio.mydefaultpname.feed

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * Every parameter has a default, so the class also gets a no-argument constructor. stickyBanners
 * has no SerializedName, so Gson matches it by its own name. DataType.SERIALIZABLE stores the
 * banner list as serialized bytes, so every ActivityFeedStickyBanner must be serializable too.
 */
data class FeedSettings(

        @SerializedName("isOn")             var isOn: Boolean = false,
        @SerializedName("hasUniversalSearch") var isHasUniversalSearch: Boolean = false,
        @SerializedName("startDate")        var startDate: String = "01/31/2018",
        @SerializedName("endDate")          var endDate: String = "01/01/2019",
        @SerializedName("cellMainTextColor")        private val cellMainTextColor: String = "#000000",
        @SerializedName("cellSubTextColor")         private val cellSubTextColor: String = "#BEBEBE",
        @SerializedName("cellBgColor")              private val cellBackgroundColor: String = "255,255,255,1",
        @SerializedName("cellToolbarBgColor")       private val cellToolbarBackgroundColor: String = "0,255,0,1",
        @SerializedName("thumbBorderColor")         private val thumbnailBorderColor: String = "0,0,0,1",
        @SerializedName("bgMode")           var backgroundMode: Int = 0,
        @SerializedName("bgColorHex")       private val backgroundColor: String = "#FFFFFF",
        @SerializedName("bgImage")          var backgroundImage: String = "",
        @SerializedName("shareBarFgHexColor")      var shareBarFgHexColor: String = "",
        @SerializedName("dayBarHexColor")   var dayBarHexColor: String = "#000000",
        @SerializedName("androidUseUrl")    var androidUseUrl: Boolean = false,
        @SerializedName("iosUseUrl")        var iosUseUrl: Boolean = false,
        @SerializedName("externalLink")     var isExternalLink: Boolean = false,
        @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "banners") var stickyBanners: ArrayList<ActivityFeedStickyBanner> = ArrayList(),
        @SerializedName("url")              private val url: String = "",
        @SerializedName("updateCheckPeriod") var updateCheckPeriod: Float = 120f)
    : Serializable {

    // Reads the hex background string and falls back to white, which matches that field's default.
    val safeBackgroundColor: Int
        get() = StringUtils.parseColor(backgroundColor, android.graphics.Color.WHITE)

    // Cell, thumbnail and toolbar colors are stored as "r,g,b,a" strings such as "255,255,255,1",
    // and they and the hex fields all go through parseColor.
    val safeCellBackgroundColor: Int
        get() = StringUtils.parseColor(cellBackgroundColor, android.graphics.Color.WHITE)

    val safeCellMainTextColor: Int
        get() = StringUtils.parseColor(cellMainTextColor, android.graphics.Color.BLACK)

    // The fallback is the same gray as the field's default string.
    val safeCellSubTextColor: Int
        get() = StringUtils.parseColor(cellSubTextColor, android.graphics.Color.parseColor("#BEBEBE"))

    val safeThumbnailBorderColor: Int
        get() = StringUtils.parseColor(thumbnailBorderColor, android.graphics.Color.BLACK)

    // The fallback is parsed from the same "0,255,0,1" text as the field default, using the
    // one-argument parseColor.
    val safeCellToolbarBackgroundColor: Int
        get() = StringUtils.parseColor(cellToolbarBackgroundColor, StringUtils.parseColor("0,255,0,1"))

    // The field defaults to an empty string, so the caller supplies the fallback color.
    fun getShareBarFgColor(defaultColor: Int): Int {
        return StringUtils.parseColor(shareBarFgHexColor, defaultColor)
    }

    // Uses "&" if the link already has a query and "?" otherwise. For example, "feed" becomes
    // "feed?efp=E&afp=A", and "feed?a=1" becomes "feed?a=1&efp=E&afp=A".
    fun getUrl(eventFingerPrint: String, accountFingerPrint: String): String {
        return if (url.contains("?")) {
            "$url&efp=$eventFingerPrint&afp=$accountFingerPrint"
        } else {
            "$url?efp=$eventFingerPrint&afp=$accountFingerPrint"
        }
    }

    companion object
}

/*
 * Holds one badge as Gson reads it from JSON keys such as BadgeID and BadgeOrder, and its setters
 * are private, so other classes can only read it. Badges sort by badgeOrder, and the icon's full
 * address is a fixed base joined to the relative icon path.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

class Badge : Comparable<Badge> {

    @SerializedName("BadgeID")
    private var badgeID: String? = null

    @SerializedName("BadgeURL")
    var badgeUrl: String? = null
        private set

    @SerializedName("BadgeName")
    var badgeName: String? = null
        private set

    @SerializedName("BadgeOrder")
    private var badgeOrder: Int = 0

    @SerializedName("BadgeIconURL")
    var badgeIconUrl: String? = null
        private set

    @SerializedName("BadgeStatus")
    private var badgeStatus: String? = null

    @SerializedName("BadgeToolTip")
    var badgeToolTip: String? = null
        private set

    /** An app action the badge triggers when it has no URL. */
    @SerializedName("BadgeAction")
    var badgeAction: String? = null
        private set

    val badgeIconFullUrl: String
        get() {
            val baseUrl = "https://www.badges.example/"
            return baseUrl + badgeIconUrl!!
        }

    override fun compareTo(other: Badge): Int {
        // Sorts ascending by badgeOrder: order 2 against order 5 gives -3, so the first badge
        // comes earlier.
        return badgeOrder - other.badgeOrder
    }

    override fun toString(): String {
        return "Badge(badgeID=$badgeID, badgeUrl=$badgeUrl, badgeName=$badgeName, " +
                "badgeOrder=$badgeOrder, badgeIconUrl=$badgeIconUrl)"
    }
}

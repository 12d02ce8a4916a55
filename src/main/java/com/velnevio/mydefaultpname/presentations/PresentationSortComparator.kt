/*
 * Orders presentation entries by start value, then by a numeric sort number, then by sort title or
 * title, for use with standard sorting. The start value is compared as text, ignoring case.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.attendees.StringUtils
import com.velnevio.mydefaultpname.utils.EventHelper

class PresentationSortComparator : Comparator<PresentationData> {
    override fun compare(lhs: PresentationData, rhs: PresentationData): Int {
        var compare = 0
        if (lhs.startUNIX == rhs.startUNIX) {
            // When the sort numbers differ, they are compared as integers: "3" against "12" gives
            // 3 - 12 = -9, so "3" sorts first even though it comes later as text.
            if (EventHelper.isDifferentNonEmpty(lhs.numberSorting, rhs.numberSorting)) {
                try {
                    compare =
                            Integer.parseInt(lhs.numberSorting) - Integer.parseInt(rhs.numberSorting)

                } catch (ignored: IllegalArgumentException) {
                    // Non-numeric sort numbers leave both entries equal.
                }

            } else {
                if (StringUtils.isNotEmpty(lhs.titleSorting) && StringUtils.isNotEmpty(rhs.titleSorting)) {
                    compare = lhs.titleSorting!!.compareTo(rhs.titleSorting!!, ignoreCase = true)
                } else {
                    compare = lhs.title!!.compareTo(rhs.title!!, ignoreCase = true)
                }
            }

        } else {
            compare = lhs.startUNIX!!.compareTo(rhs.startUNIX!!, ignoreCase = true)
        }

        return compare
    }
}

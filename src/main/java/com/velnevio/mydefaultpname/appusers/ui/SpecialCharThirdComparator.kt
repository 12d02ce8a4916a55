/*
 * Sorts Ribbons whose title holds any character other than a letter, digit or space ahead of plain
 * titles.
 */
package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class SpecialCharThirdComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast to Ribbon. Two plain titles, or two titles that both have special
     * characters, compare as 0, so a stable sort keeps their input order.
     */
    override fun compare(first: T, second: T): Int {
        return (second as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((first as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
    }
}

/*
 * Sorts Ribbons whose title holds any character other than a letter, digit or space ahead of plain
 * titles.
 */
package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class SpecialCharSecondComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped in the Boolean comparison. For a plain first title and a
     * special-character second title, true.compareTo(false) gives 1, so the second goes first.
     */
    override fun compare(first: T, second: T): Int {
        return (second as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((first as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
    }
}

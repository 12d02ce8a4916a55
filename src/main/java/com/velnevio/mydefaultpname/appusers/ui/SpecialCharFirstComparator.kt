/*
 * Sorts Ribbons whose title holds any character other than a letter, digit or space ahead of plain
 * titles.
 */
package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class SpecialCharFirstComparator<T> : Comparator<T> {
    /**
     * Booleans compare false before true, and the arguments are swapped. For titles "A&B" and
     * "Alpha", the result is -1, so "A&B" comes first. Equal groups return 0.
     */
    override fun compare(first: T, second: T): Int {
        return (second as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()).compareTo((first as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()))
    }
}

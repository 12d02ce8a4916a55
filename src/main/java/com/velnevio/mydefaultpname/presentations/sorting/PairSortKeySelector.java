/*
 * A SortKeySelector built from a primary and a secondary key name.
 */
package com.velnevio.mydefaultpname.presentations.sorting;

public class PairSortKeySelector implements SortKeySelector {
    public PairSortKeySelector(String primaryKey, String secondaryKey) {
    }
}

/*
 * A SortKeySelector built from a single primary key name.
 */
package com.velnevio.mydefaultpname.presentations.sorting;

public class SingleSortKeySelector implements SortKeySelector {
    public SingleSortKeySelector(String primaryKey) {
    }
}

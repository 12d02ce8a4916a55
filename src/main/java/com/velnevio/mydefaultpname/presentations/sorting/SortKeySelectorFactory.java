/*
 * Holds two key names and turns a list order type string into a sort key selector.
 */
package com.velnevio.mydefaultpname.presentations.sorting;

public class SortKeySelectorFactory {
    private final String primaryKey;
    private final String secondaryKey;

    public SortKeySelectorFactory(String primary, String secondary) {
        this.primaryKey = primary;
        this.secondaryKey = secondary;
    }

    public SortKeySelector select(String listOrderType) {
        // Only "1" pairs the keys, secondary first; any other value gives a primary-only selector,
        // and null throws NullPointerException.
        switch (listOrderType) {
            case "1":
                return new PairSortKeySelector(secondaryKey, primaryKey);
            default:
                return new SingleSortKeySelector(primaryKey);
        }
    }
}

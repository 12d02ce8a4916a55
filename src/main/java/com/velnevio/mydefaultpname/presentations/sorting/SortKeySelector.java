/*
 * Marker interface with no methods, implemented by the key selectors.
 */
package com.velnevio.mydefaultpname.presentations.sorting;

public interface SortKeySelector {

}

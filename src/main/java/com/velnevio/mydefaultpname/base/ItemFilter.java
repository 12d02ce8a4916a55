/*
 * Strategy for narrowing items; each implementation decides what counts as a match.
 */
package com.velnevio.mydefaultpname.base;

import java.util.List;

/**
 * Narrows a list of items down to those that match a search text.
 */
public interface ItemFilter<T> {
	List<T> filter(List<T> items, CharSequence searchText);
}

/*
 * A callback through which a ListFilter asks its screen to switch to another filter.
 */
package com.velnevio.mydefaultpname.activities;

/**
 * The screen that shows a ListFilter: showFilter makes the given filter the current one.
 */
public interface FilterListener {

	void showFilter(ListFilter filter);
}

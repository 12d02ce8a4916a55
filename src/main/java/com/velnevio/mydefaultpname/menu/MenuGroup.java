/*
 * Declares a boolean query and a no-argument state change for implementers.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * The visited state of the item a secondary menu belongs to (a booth, for instance).
 */
public interface MenuGroup {

	boolean isVisited();

	void toggleVisited();
}

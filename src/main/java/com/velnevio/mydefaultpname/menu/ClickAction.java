/*
 * A single no-argument callback that the menu's owner implements.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * The show-on-map action of the item a secondary menu belongs to.
 */
public interface ClickAction {

	void showOnMap();
}

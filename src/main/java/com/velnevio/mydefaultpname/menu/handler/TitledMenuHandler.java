/*
 * Extends MenuHandler with one call that passes the screen's title text.
 */
package com.velnevio.mydefaultpname.menu.handler;

import com.velnevio.mydefaultpname.banners.theme.MenuHandler;

/**
 * An action-bar menu handler whose title the screen sets.
 */
public interface TitledMenuHandler extends MenuHandler {

	void setTitle(String title);
}

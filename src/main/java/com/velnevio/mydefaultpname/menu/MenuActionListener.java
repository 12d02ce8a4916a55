/*
 * A single callback that receives a button's action code as text.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * Hears the secondary-menu buttons that hand their action code to the screen hosting the menu.
 */
public interface MenuActionListener {

	void onMenuAction(String action);
}

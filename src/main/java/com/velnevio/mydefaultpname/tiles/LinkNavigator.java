/*
 * Contract for turning a tile action code into opening a screen from a given activity.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;

/**
 * Opens the screen of a tile action code (the codes WidgetActionHandler does not handle itself).
 */
public interface LinkNavigator {

    void performAction(Activity activity, int tileAction);
}

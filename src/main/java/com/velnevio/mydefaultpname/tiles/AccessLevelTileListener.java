/*
 * Wraps the click listener that WidgetActionHandler builds for a widget in an AccessCheckListener.
 * That listener receives the account's level, the widget's required level and its error message.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.listeners.AccessCheckListener;

/**
 * Tile listeners that run the widget's action only when the account's access level meets the
 * widget's; otherwise the widget's access error message is shown.
 */
public class AccessLevelTileListener implements TileActionFactory {

    /**
     * Fixed at construction, so a new instance is needed when the account's level changes.
     */
    private final String accountAccessLevel;
    private final WidgetActionHandler actionHandler;

    public AccessLevelTileListener(String accountAccessLevel, WidgetActionHandler actionHandler) {
        this.accountAccessLevel = accountAccessLevel;
        this.actionHandler = actionHandler;
    }

    @Override
    public View.OnClickListener createClickListener(HomeScreenWidget widget) {
        // The inner listener is built for every widget, even ones the account cannot open; the
        // level comparison happens at click time inside AccessCheckListener.
        return new AccessCheckListener(accountAccessLevel, widget.getAccessLevel(),
                widget.getAccessLevelErrMsg(), actionHandler.createClickListener(widget));
    }
}

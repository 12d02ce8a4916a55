/*
 * Strategy interface: an implementation such as AccessLevelTileListener decides how a
 * HomeScreenWidget's tap is handled.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Builds the click listener of a home screen tile, which performs the widget's action when the
 * tile is tapped.
 */
public interface TileActionFactory {

    View.OnClickListener createClickListener(HomeScreenWidget widget);
}

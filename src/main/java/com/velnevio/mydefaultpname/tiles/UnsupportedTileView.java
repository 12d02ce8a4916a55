/*
 * Fallback home-screen tile whose createView yields an invisible placeholder; construction is
 * passed unchanged to BaseTile.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.reporting.ReportingException;

/**
 * Default Tile View.
 * 
 */
public class UnsupportedTileView extends BaseTile {

    /**
     * Default Constructor.
     * 
     * @param grid the current grid
     * @param widget the current widget
     * @param conference the current conference
     */
	public UnsupportedTileView(HomeScreenGrid grid, HomeScreenWidget widget,
			Conference conference, int actionCol, TileActionFactory tileActionFactory) {
		super(grid, widget, conference, actionCol, tileActionFactory);
	}

	@Override
	public View createView(Context context) {
		// A ReportingException naming the widget type is constructed but not thrown, so createView
		// still returns normally.
		new ReportingException("Home Screen View Behavior does not exist: " + getWidget().getType());
		
		View emptyView = new View(context);
		
		TableRow.LayoutParams params = new TableRow.LayoutParams();
		// A zero width and height keep the placeholder from taking any space in its TableRow while
		// it still occupies the slot.
		params.width = 0;
		params.height = 0;
		emptyView.setLayoutParams(params);
		
		return emptyView;
	}

}

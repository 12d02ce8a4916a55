/*
 * Shows one stored grab-bag grid. onCreate reads the widget id, and showGrid queries
 * HomeScreenGridDao by event, type and widget id and hands the grid to GridLayoutBuilder. The
 * tiles route taps through an access-level check and WidgetActionHandler. A GrabBagChangedEvent
 * for the same widget id redraws the grid on the UI thread.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagChangedEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.tiles.AccessLevelTileListener;
import com.velnevio.mydefaultpname.tiles.GridLayoutBuilder;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.mydefaultpname.tiles.WidgetActionHandler;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The tiles of one grab-bag widget (extra "grabBagWidgetIdExtra"): the grid GrabBagSyncTask
 * stored for it (gridType "GrabBag"), laid out like the brickwall. Redrawn when the grid is
 * reloaded.
 */
public class GrabBagActivity extends BaseEventActivity {
	private String widgetId;
	private ScrollView scrollView;
	private TableLayout table;

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grab_bag);
		scrollView = (ScrollView) findViewById(R.id.grab_bag_scroller);
		table = (TableLayout) findViewById(R.id.grab_bag_table);
		widgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");
		showGrid();
	}

	private HomeScreenGrid loadGrid() {
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("gridType", "GrabBag");
		params.put("grabBagWidgetId", widgetId);
		return new HomeScreenGridDao(getApplicationContext()).findFirst(params);
	}

	private void showGrid() {
		// Views are cleared before loading, so a missing grid leaves an empty table rather than
		// stale tiles.
		table.removeAllViews();
		HomeScreenGrid grid = loadGrid();
		if (grid == null) {
			return;
		}
		GridLayoutBuilder builder = new GridLayoutBuilder(this, grid,
				new ArrayList<com.velnevio.mydefaultpname.home.HomeScreenWidget>(), scrollView, getReportTracker());
		builder.applyBackground(scrollView);
		// Each tap is filtered by the signed-in account's access level before WidgetActionHandler
		// acts; getAccountDetails must not return null here, as it is dereferenced twice.
		builder.layoutWidgets(table, getConference(),
				new AccessLevelTileListener(
						EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
						new WidgetActionHandler(this,
								new TileActionHandler2(getConference()),
								EventScribeApplication.getAccountDetails(),
								getReportTracker(), getConfigInfo())));
	}

	@Subscribe
	public void onEvent(final GrabBagChangedEvent event) {
		// Events for other widgets, or any event while the widget id is null, are ignored.
		if (widgetId != null && widgetId.equals(event.getWidgetId())) {
			// The event may arrive off the main thread, so the redraw is posted to the UI thread
			// before it touches views.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showGrid();
				}
			});
		}
	}
}

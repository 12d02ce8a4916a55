/*
 * Downloads grab-bag grids named by widgets in the stored Brickwall home-screen grids and in the
 * account's role tiles, and stores each one as a grid of type "GrabBag" tied to the widget that
 * named it. isRequired checks whether any Brickwall widget is a grab bag with a usable JSON
 * source. execute walks the Brickwall widgets and role tiles through processWidget. processWidget
 * picks a source with pickJsonSource, then fetches and syncs it in loadGrid, then posts a
 * GrabBagChangedEvent. loadGrid passes the fetched grid's own widgets back to processWidget, so
 * grab bags nested inside a grab bag are loaded in turn.
 */
package com.velnevio.mydefaultpname.grabbag;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.grabbag.event.GrabBagChangedEvent;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenIconDao;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetDao;
import com.velnevio.mydefaultpname.network.BaseNetworkTask;
import com.velnevio.mydefaultpname.tiles.GridDataSyncer;
import com.velnevio.mydefaultpname.tiles.SubwidgetRepository;
import com.velnevio.mydefaultpname.tiles.TileRowManager;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

public class GrabBagSyncTask extends BaseNetworkTask {

	public GrabBagSyncTask(Conference conference) {
		super(conference);
	}
	
	/**
	 * Fetches one grab-bag JSON with a blocking Retrofit execute() call on the calling thread,
	 * then hands the grid to GridDataSyncer.
	 */
	private void loadGrid(HomeScreenWidget widget, String urlEnd) {
		String eventId = conference.getEventId();
		String clientId = conference.getClientId();
        // Split the URL into the base URL and the JSON file name.
        String iconBaseUrl = urlEnd.substring(0, urlEnd.lastIndexOf('/') + 1);
        String jsonUrl = urlEnd.substring(urlEnd.lastIndexOf('/') + 1);
        
		// A Retrofit instance is built for each call because each grab bag can sit under a
		// different base URL.
		Retrofit retrofit = NetworkModule.createRetrofit(iconBaseUrl);
		HomeScreenDownloaderRester resource = retrofit.create(HomeScreenDownloaderRester.class);	
		
		Call<HomeScreenGrid> call = resource.getHomeScreenGrid(jsonUrl);
				
		
        if (call != null) {
        	
        	HomeScreenGrid grid;
			try {
				// body() is null for a non-2xx response, and the null check below treats that as
				// nothing to store.
				grid = call.execute().body();
				
				if (grid != null) {
		        	// The "GrabBag" type and the owning widget id are set before syncGrid runs;
		        	// ImageDownloadTask later finds these grids by that type.
		        	grid.setGridType("GrabBag");
		        	grid.setGrabBagWidgetId(widget.getId() + "");
		        	(new GridDataSyncer(grid, eventId, clientId)).syncGrid();
	        		
	        		if (grid.getWidgets() == null) {
	        			return;
	        		}
	        		// Each nested widget goes through processWidget, so a grab bag inside this
	        		// grid starts another loadGrid.
	        		for (HomeScreenWidget w: grid.getWidgets()) {
	        			if (w == null) {
	        				continue;
	        			}
	        			processWidget(w);       			
	        		}		        		
		        }
			} catch (IOException e) {
				return;
			}   
        }
		
	}
	
	/**
	 * Returns true for widgets that are not grab bags and for grab bags whose load finished; only
	 * an exception thrown from the load or the event post gives false.
	 */
	private boolean processWidget(HomeScreenWidget widget) {
		// A widget counts as a grab bag by type "grabBag" or by action 58; the same test is
		// repeated in isRequired and must stay in step.
		if (!widget.getType().equals("grabBag") && widget.getAction() != 58) {
			return true;
		}
    	
		boolean isSucessfull = true;
		
		try {
			// A grab bag with no usable source is not loaded, but the event below is still posted
			// for it.
			String urlEnd = pickJsonSource(widget);
			if (urlEnd != null) {
				loadGrid(widget,urlEnd);
			}	
	        
	        EventBus.getDefault().post(new GrabBagChangedEvent(widget.getId() + ""));
		} catch (Exception e) {
			isSucessfull = false;
		}	
        return isSucessfull;
	}
	
	/**
	 * Returns the first usable source in priority order: Dev1 or Dev2 only when the account key
	 * matches, then Alt, then Prod; returns null when none applies.
	 */
	private String pickJsonSource(HomeScreenWidget widget) {
		
		// Dev sources are used only for the matching account keys.
		if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
			return widget.getGrabBagJsonDev1();
		}
		
		if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
			return widget.getGrabBagJsonDev2();
		}
		
		if (StringUtils.isNotEmpty(widget.getGrabBagJsonAlt())) {
			return widget.getGrabBagJsonAlt();
		}
		
		if (StringUtils.isNotEmpty(widget.getGrabBagJsonProd())) {
			return widget.getGrabBagJsonProd();
		}
		
		return null;
	}


	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.network.NetworkCallback#execute()
	 */
	@Override
	public boolean execute() {		
		// Every grab-bag widget is tried even after one fails; the result is false if any
		// processWidget call returned false.
		String eventID = conference.getEventId();
		String clientId = conference.getClientId();
		HomeScreenIconDao iconDao = new HomeScreenIconDao(EventScribeApplication.getInstance());
		
		
		
		BaseDao<HomeScreenGrid, Integer> gridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", eventID);
		params.put("gridType", "Brickwall");
		List<HomeScreenGrid> grids = gridDao.query(params);
		
		
		HomeScreenWidgetDao widgetDao = new HomeScreenWidgetDao(EventScribeApplication.getInstance());
		TileRowManager tileRowDao = new TileRowManager(EventScribeApplication.getInstance());
		SubwidgetRepository subviewDao = new SubwidgetRepository(EventScribeApplication.getInstance());

		boolean isSucessfull = true;
		
		// No stored Brickwall grids means there is nothing to sync, which counts as success.
		if (grids == null || grids.size() <= 0) {
			return true;
		}
		
		// Loop through the grids.
		for (int j = 0; j < grids.size(); j++) {
			
			HomeScreenGrid grid = grids.get(j);
			
			
			
				for (HomeScreenWidget widget: grid.getWidgetsCollection()) {
					
					if (!processWidget(widget)) {
						isSucessfull = false;
					}
				}
				
				// Role tiles pass through the same processWidget filter, so only those typed or
				// actioned as grab bags are loaded.
				for (HomeScreenWidget widget: conference.getAccount().getRoleTiles()) {
					
					if (!processWidget(widget)) {
						isSucessfull = false;
					}
				}
				
			
			

			
		} 


		
		return isSucessfull;
		
	}


	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.network.NetworkCallback#isRequired()
	 */
	@Override
	public boolean isRequired() {		
		// The task runs only for home screen versions above 1; lower versions return false before
		// any database query.
		if (conference.getConfig().getHomeScreenVersion() <= 1) {
			return false;
		}
		
		String eventID = conference.getEventId();
		String clientId = conference.getClientId();

		
		
		BaseDao<HomeScreenGrid, Integer> gridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", eventID);
		params.put("gridType", "Brickwall");
		List<HomeScreenGrid> grids = gridDao.query(params);
		
		
	
		if (grids == null || grids.size() <= 0) {
			return false;
		}
		
		// Loop through the grids.
		for (int j = 0; j < grids.size(); j++) {
			
			HomeScreenGrid grid = grids.get(j);
			
			// One grab-bag widget with any source that pickJsonSource could return is enough; the
			// order of the checks differs from pickJsonSource but does not change the result, and
			// role tiles are not checked here.
			for (HomeScreenWidget widget: grid.getWidgetsCollection()) {
				if (!widget.getType().equals("grabBag") && widget.getAction() != 58) {
					continue;
				}
				
				
				if (StringUtils.isNotEmpty(widget.getGrabBagJsonProd())) {
					return true;
				}
				
				if (StringUtils.isNotEmpty(widget.getGrabBagJsonAlt())) {
					return true;
				}

				if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
					return true;
				}
				
				if (StringUtils.isNotEmpty(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
					return true;
				}
	
			}
		} 

		return false;
		
	}
}

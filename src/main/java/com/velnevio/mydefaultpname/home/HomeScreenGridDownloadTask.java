/*
 * Downloads the home-screen grid for a conference, syncs it into local storage and announces the
 * change. execute picks one URL from the conference config and splits it into a base URL for a
 * Retrofit client and a file name for the request. It then runs the call synchronously on the
 * calling thread. A received grid is marked as a brickwall grid and handed to the grid syncer with
 * the event and client ids, after which a grid-changed event is posted on the default event bus.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.network.BaseNetworkTask;
import com.velnevio.mydefaultpname.tiles.GridDataSyncer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HomeScreenGridDownloadTask extends BaseNetworkTask {
	
	public HomeScreenGridDownloadTask(Conference pConference) {
		super(pConference);
	}

	@Override
	public boolean execute() {
		String downloadUrl = null;
		// The dev urls are only used for their matching account keys
		if (StringUtils.isNotEmpty(conference.getConfig().getDev1HomeScreenUrl()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
			downloadUrl = conference.getConfig().getDev1HomeScreenUrl();
		} else if (StringUtils.isNotEmpty(conference.getConfig().getDev2HomeScreenUrl()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
			downloadUrl = conference.getConfig().getDev2HomeScreenUrl();
		} else if (StringUtils.isNotEmpty(conference.getConfig().getAltHomeScreenUrl())) {
			downloadUrl = conference.getConfig().getAltHomeScreenUrl();	
		} else if (StringUtils.isNotEmpty(conference.getConfig().getHomeScreenUrl())) {
			downloadUrl = conference.getConfig().getHomeScreenUrl();	
		}
		
		if (StringUtils.isNotEmpty(downloadUrl)) {
			String eventId = conference.getEventId();
			String clientId = conference.getClientId();
			
			// Split the url into its base url and the file name
			String fullUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf('/') + 1);
			// Example: a URL ending in /files/grid.json gives a base ending in /files/ and the
			// file name grid.json; with no slash at all the base is empty and the whole URL
			// becomes the file name.
			String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
	
			Retrofit retrofit = NetworkModule.createRetrofit(fullUrl);
			HomeScreenDownloaderRester hs = retrofit.create(HomeScreenDownloaderRester.class);
			Call<HomeScreenGrid> call = hs.getHomeScreenGrid(filename);
			
			HomeScreenGrid grid;
			try {
				grid = call.execute().body();
				if (grid != null) {
					grid.setGridType("Brickwall");
	
					GridDataSyncer syncer = new GridDataSyncer(grid, eventId, clientId);
					syncer.syncGrid();
	
					EventBus.getDefault().post(new GridChangedEvent());
					return true;
				}
			} catch (Exception e) {
				// Failures are ignored
			}
		}
		// Reached when no URL is configured, when the response body is null, or when any step of
		// the download, sync or event post throws.
		return false;
	}

	@Override
	public boolean isRequired() {
		return true;
	}
}

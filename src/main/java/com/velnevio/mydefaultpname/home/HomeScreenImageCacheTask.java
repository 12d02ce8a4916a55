/*
 * Gathers the image URLs that the stored home-screen grids of the current conference need and
 * queues each through the inherited addUrl, so the surrounding network task can download them.
 * queueDownloads loads the grids saved for the event id and walks each grid's widgets and its
 * sticky banners. For brickwall grids it also walks the account's role tiles. Each widget goes to
 * collectImageUrls, which builds URLs from image names and the grid's image base URL. That helper
 * also starts background downloads of linked documents not yet in the Downloads folder.
 */
package com.velnevio.mydefaultpname.home;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

import java.io.File;
import java.util.List;

public class HomeScreenImageCacheTask extends NetworkTask {

	public HomeScreenImageCacheTask(NetworkCallback callback, Conference pConference) {
		super(callback, pConference);
	}

	@Override public void queueDownloads() {
		BaseDao<HomeScreenGrid, Integer> gridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		QueryParams gridParams = new QueryParams();
		gridParams.put("appEventID", conference.getEventId());
		
		List<HomeScreenGrid> grids = gridDao.query(gridParams);
		for (HomeScreenGrid grid : grids) {
			
			// Brickwall grids, as the grid download task marks them, also show the account's role
			// tiles, so those tiles' images are queued too.
			if ("Brickwall".equals(grid.getGridType())) {
				List<HomeScreenWidget> brickwall = conference.getAccount().getRoleTiles();
				for (int i = 0; i < brickwall.size(); i++) {
					collectImageUrls(grid, brickwall.get(i));
				}
			}
	
			for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
				collectImageUrls(grid, widget);
			}
			
			// Both the banner holder and its collection may be absent, so each is checked before
			// iterating; every banner adds a portrait and a landscape image.
			if (grid.getStickyBanners() != null && grid.getStickyBanners().getBannerCollection() != null) {
				for (StickyBanner banner : grid.getStickyBanners().getBannerCollection()) {
					addUrl(grid.getImageBaseUrl() + banner.getPortImage());
					addUrl(grid.getImageBaseUrl() + banner.getLandImage());
				}
			}
		}
	}

	/**
	 * Appends each non-empty image name of the widget to the grid's image base URL with no
	 * separator, so the base URL has to end with its own slash.
	 */
	private void collectImageUrls(HomeScreenGrid grid, HomeScreenWidget widget) {
		if (StringUtils.isNotEmpty(widget.getIconName())) {
			addUrl(grid.getImageBaseUrl() + widget.getIconName());
		}

		if (StringUtils.isNotEmpty(widget.getImageName())) {
			addUrl(grid.getImageBaseUrl() + widget.getImageName());
		}

		if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
			addUrl(grid.getImageBaseUrl() + widget.getGradientImageName());
		}

		if (StringUtils.isNotEmpty(widget.getBgImage())) {
			addUrl(grid.getImageBaseUrl() + widget.getBgImage());
		}

		if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
			addUrl(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
		}

		if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
			addUrl(grid.getImageBaseUrl() + widget.getPhoneImage());
		}
		
		if (widget.getIconCollection() != null) {
			for (HomeScreenIcon icon : widget.getIconCollection()) {
				if (StringUtils.isNotEmpty(icon.getIconName())) {
					addUrl(grid.getImageBaseUrl() + icon.getIconName());
				}
			}
		}
		
		if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
			addUrl(grid.getImageBaseUrl() + widget.getHeroImage1());
		}
		
		if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
			addUrl(grid.getImageBaseUrl() + widget.getHeroImage2());
		}
		
		if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
			addUrl(grid.getImageBaseUrl() + widget.getHeroImage3());
		}

		// Hero image widgets always queue both their landscape and portrait images.
		if ("heroImage".equals(widget.getType())) {
			addUrl(grid.getImageBaseUrl() + widget.getLandImage());
			addUrl(grid.getImageBaseUrl() + widget.getPortImage());
		}
		
		// Ad widgets queue the image of each ad in their ad collection that has a name.
		if ("adView".equals(widget.getType())) {
			for (AdView ad : widget.getAdViewCollection()) {
				if (StringUtils.isNotEmpty(ad.getImageName())) {
					addUrl(grid.getImageBaseUrl() + ad.getImageName());
				}
			}
		}

		// Sponsor screens carry their own image URL, which is joined to each image set's portrait
		// and landscape names with a slash.
		if (widget.getScreen() != null) {
			SponsorScreen screen = widget.getScreen();
			for (SponsorScreenWidget widgets : screen.getWidgetsCollection()) {
				for (SponsorScreenImageSet imageSet : widgets.getImageSet()) {
					addUrl(screen.getImageUrl() + "/" + imageSet.getPortImage());
					addUrl(screen.getImageUrl() + "/" + imageSet.getLandImage());
				}
			}
		}
		
		if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
			addUrl(grid.getImageBaseUrl() + widget.getGradientImageName());
		}
		
		if (widget.getTileRowCollection() != null) {
			for (TileRow tr : widget.getTileRowCollection()) {
				if (tr.getSubwidgetCollection() != null) {
					for (Subwidget sw : tr.getSubwidgetCollection()) {
						// Only subwidgets of type 1 contribute an image here, and their name is
						// joined to the base URL with an added slash.
						if (sw.getType() == 1) {
							addUrl(grid.getImageBaseUrl() + "/" + sw.getImageName());
						}
					}
				}
			}
		}
		
		// Linked documents missing from the public Downloads folder are fetched in the background
		if (StringUtils.isNotEmpty(widget.getWebLink()) && StringUtils.isDownloadable(widget.getWebLink())) {
			final File pdfPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			final String link = widget.getWebLink();
			// The local file keeps the link's file name, and the existence check stops an already
			// downloaded document from being fetched again.
			final File file = new File(pdfPath, StringUtils.getFileName(link));
			if (!file.exists()) {
				// The download runs on the shared background executor, so it is not among the
				// queued URLs and this task does not wait for it.
				BackgroundExecutors.executor.execute(new Runnable() {
					@Override
					public void run() {
						FileDownloader.download(link, file.getAbsolutePath());
					}
				});
			}
		}
	}
}

/*
 * Collects image URLs from every stored grab-bag grid of the current event and hands each one to
 * addUrl from NetworkTask. It only finds grids that GrabBagSyncTask has already stored with type
 * "GrabBag". Most URLs are the grid's image base URL joined to a widget, icon, ad, hero or
 * subwidget image name. A web link that is itself an image URL is queued unchanged. Web links to
 * downloadable files are instead fetched on a background executor into the public Downloads
 * folder, and isInsideDirectory keeps the resulting path inside that folder.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.utils.UrlUtils;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageDownloadTask extends NetworkTask {

		
	public ImageDownloadTask(NetworkCallback caller, Conference conference) {
		super(caller, conference);
	}
	
	/**
	 * Every widget of every grab-bag grid is checked against each image field in turn, so one
	 * widget can add several URLs.
	 */
	@Override	
	public void queueDownloads(){
			
		
		BaseDao<HomeScreenGrid, Integer> gridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("gridType", "GrabBag");
		List<HomeScreenGrid> grids = gridDao.query(params);
		
	
		
		// Loop through the grids.
		for (HomeScreenGrid grid: grids) {
			
			for (HomeScreenWidget widget: grid.getWidgetsCollection()) {
			
				// iconView and imageView exclude each other: only the name that matches the widget
				// type is queued.
				if ("iconView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getIconName())) {		
					addUrl(grid.getImageBaseUrl() + widget.getIconName());
				} else if ("imageView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getImageName())) {		
					addUrl(grid.getImageBaseUrl() + widget.getImageName());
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
					
				for (HomeScreenIcon icon: widget.getIconCollection()) {		
					if (StringUtils.isNotEmpty(icon.getIconName())) {
						addUrl(grid.getImageBaseUrl() + icon.getIconName());	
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
					
				
				// Hero image widgets queue both the landscape and the portrait image.
				if ("heroImage".equals(widget.getType())) {					
					addUrl(grid.getImageBaseUrl() + widget.getLandImage());
					addUrl(grid.getImageBaseUrl() + widget.getPortImage());
				}
				
				if ("adView".equals(widget.getType())) {					
					for (AdView c: widget.getAdViewCollection()) {		
						if (StringUtils.isNotEmpty(c.getImageName())) {
							addUrl(grid.getImageBaseUrl() + c.getImageName());	
						}
					}
				}
				
				// A web link that already points to an image is queued as is, without the base
				// URL.
				if (StringUtils.isNotEmpty(widget.getWebLink()) && UrlUtils.isImageUrl(widget.getWebLink())) {
					addUrl(widget.getWebLink());
				}
				
				
				if (widget.getTileRowCollection() != null) {
					for (TileRow row : widget.getTileRowCollection()) {
						
						if (row.getSubwidgetCollection() != null) {
							for (Subwidget sub: row.getSubwidgetCollection()) {
								// Only subwidgets of type 1 are queued, and their path gets an
								// extra "/" between the base URL and the name.
								if (sub.getType() == 1) {
									addUrl(grid.getImageBaseUrl()+ "/" + sub.getImageName());	
								}
							}
						}
						
					}
				}
			
				// Linked files are saved to the public Downloads folder unless already there.
				if (StringUtils.isNotEmpty(widget.getWebLink()) && StringUtils.isDownloadable(widget.getWebLink())) {
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					final String link = widget.getWebLink();
					final File file = new File(dir, StringUtils.getFileName(link));
					
					// A file that already exists is not fetched again; the download runs off the
					// calling thread and its outcome is not reported to this task.
					if (isInsideDirectory(dir, file) && !file.exists()) {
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
		
			
	} 
	
	/**
	 * Canonical paths resolve ".." and symbolic links, so a name such as "../x" gives a target
	 * outside the prefix and returns false. The separator is appended so that a sibling such as
	 * "Downloads2" does not count as inside "Downloads". Any I/O error also returns false.
	 */
	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}


}

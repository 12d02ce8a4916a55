/*
 * The constructor that ran sets the mode. The AppInfo constructors leave containerInfo null, and
 * the ContainerInfo constructor leaves appInfo, the repository, the tracker and the listener null.
 * build reads only these final fields, so one builder can build displayers for several categories.
 */
package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.tiles.TileTracker;

/**
 * Builds a screen's banner displayer. With an event's AppInfo the banner of a category is picked
 * from the banner JSON, the banner rows or the app's defaults, and is linked and tracked; with the
 * ContainerInfo (before an event is loaded) the container's banner is shown by orientation.
 */
public class BannerBuilder {

	private final AppInfo appInfo;
	private final ContainerInfo containerInfo;
	private final BannerRepository repository;
	private final ImageLoader imageLoader;
	private final TileTracker tracker;
	/**
	 * Null from the four-argument constructor and in container mode; it is passed to
	 * LinkedBannerBinder as is.
	 */
	private final ImageLoadListener listener;

	public BannerBuilder(AppInfo appInfo, BannerRepository repository, ImageLoader imageLoader,
			TileTracker tracker) {
		this(appInfo, repository, imageLoader, tracker, null);
	}

	public BannerBuilder(AppInfo appInfo, BannerRepository repository, ImageLoader imageLoader,
			TileTracker tracker, ImageLoadListener listener) {
		this.appInfo = appInfo;
		this.containerInfo = null;
		this.repository = repository;
		this.imageLoader = imageLoader;
		this.tracker = tracker;
		this.listener = listener;
	}

	public BannerBuilder(ContainerInfo containerInfo, ImageLoader imageLoader) {
		this.appInfo = null;
		this.containerInfo = containerInfo;
		this.repository = null;
		this.imageLoader = imageLoader;
		this.tracker = null;
		this.listener = null;
	}

	/**
	 * The displayer of the banner for a screen category ("Home", "People", "Default"...). The
	 * banner is chosen now; it is bound each time the displayer runs.
	 */
	public BannerDisplayer build(String category) {
		final Banner2 binder;
		if (appInfo != null) {
			// The pick happens here, once per build call, so a displayer rebinds the same banner
			// each time it runs; call build again to get a new pick.
			Banner banner = new BannerSelector(appInfo, repository).pickBanner(category);
			binder = new LinkedBannerBinder(banner, imageLoader, tracker, appInfo.getEventID(), listener);
		} else if (containerInfo != null) {
			binder = new OrientationBannerBinder(imageLoader,
					new Banner(containerInfo.getLandBanner(), containerInfo.getPortBanner()));
		} else {
			// Reached only when appInfo and containerInfo were both passed as null.
			return new EmptyBannerDisplayer();
		}
		return new BannerDisplayer() {
			@Override
			public void display(ImageView bannerView) {
				// A layout without a banner view gives null here, and it is skipped rather than
				// bound.
				if (bannerView != null) {
					binder.bind(bannerView);
				}
			}
		};
	}
}

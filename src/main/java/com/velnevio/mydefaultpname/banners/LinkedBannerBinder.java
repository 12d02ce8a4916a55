/*
 * Binds one banner to an ImageView: it loads the landscape or portrait image URI with memory and
 * disk caching, optionally reporting load events to a listener, records a banner view, sets the
 * content description and installs a click handler. Views and taps are only tracked for banners
 * whose id is greater than zero. When a banner has both a web link and a content link, the
 * content-link handler is installed last and replaces the web-link one, since a view holds a
 * single click listener.
 */
package com.velnevio.mydefaultpname.banners;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.tiles.TileTracker;

public class LinkedBannerBinder implements Banner2 {

	private ImageLoader imageLoader = null;
	private ImageOptions displayOptions;
	private final Banner banner;
	private ImageLoadListener listener;
	private TileTracker tracker;
	private String conferenceId;

	public LinkedBannerBinder(Banner banner, ImageLoader imageLoader,
			TileTracker tracker, String conferenceId,
			ImageLoadListener listener) {
		// Display options are built once per binder and reused on every bind call.
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.build();
		this.banner = banner;
		this.imageLoader = imageLoader;
		this.tracker = tracker;
		this.conferenceId = conferenceId;
		this.listener = listener;
	}

	@Override
	public void bind(ImageView into) {
		// A null view makes bind do nothing, including recording no banner view.
		if (into != null) {
			if (banner.getId() > 0) {
				tracker.trackBannerViewed(banner);
			}

			if (StringUtils.isLandscape(into.getContext())) {
				// Landscape
				String uri = banner.getLandscapeBannerUri();
				// With no listener, the three-argument displayImage overload is used instead.
				if (listener != null) {
					imageLoader.displayImage(into, uri, displayOptions, listener);
				} else {
					imageLoader.displayImage(into, uri, displayOptions);
				}
			} else {
				// Portrait
				String uri = banner.getPortraitBannerUri();
				if (listener != null) {
					imageLoader.displayImage(into, uri, displayOptions, listener);
				} else {
					imageLoader.displayImage(into, uri, displayOptions);
				}

			}

			// Description for screen readers
			if (StringUtils.isNotEmpty(banner.getAccessibilityLabel())) {
				into.setContentDescription(banner.getAccessibilityLabel());
			}

			// Open the web link, externally or in the app
			if (StringUtils.isNotEmpty(banner.getWebLink())) {
				// External links open through Navigator.openUrlExternal; all others go through
				// openLinkOrPdf.
				if (banner.isExternalLink()) {
					into.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (banner.getId() > 0) {
								tracker.trackBannerTapped(banner);
							}

							Navigator.openUrlExternal(v.getContext(),
									banner.getWebLink());
						}
					});
				} else {
					into.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (banner.getId() > 0) {
								tracker.trackBannerTapped(banner);
							}

							Navigator.openLinkOrPdf(v.getContext(),
									banner.getWebLink());
						}
					});
				}
			}

			// TileHandlers
			if (StringUtils.isNotEmpty(banner.getContentLink())) {
				// Set after any web-link listener, so this one takes effect when both links are
				// non-empty.
				into.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StringUtils.getScanHandler(banner.getContentLink()).handle(
								v.getContext(),
								banner.getContentLink(),
								Conference.getConference(conferenceId));
					}
				});
			}
		}
	}

}

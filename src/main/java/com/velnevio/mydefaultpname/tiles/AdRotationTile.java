/*
 * Builds a home-screen tile that shows one ad from the widget's ad collection. When there are
 * several ads, it picks one at random, weighted by each ad's chance multiplier and skipping the ad
 * last shown for that widget. The choice is stored per widget id in a static map shared by every
 * instance, so rotation carries over when tiles are rebuilt. The chosen ad's image goes into a
 * rounded image view. Its links, scan URL and action are copied onto the widget before a click
 * listener is attached that runs the widget's handler and reports the tap.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.listeners.WidgetClickListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.ui.ColorOnTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdRotationTile extends BaseTile {

    private ImageLoader imageLoader = ImageLoaderFactory.create(
            0);
    private ImageOptions imageOptions;

	public AdRotationTile(HomeScreenGrid grid,
			HomeScreenWidget widget, Conference conference, int columns,
            TileActionFactory actionFactory, TileTracker adListener) {
		super(grid, widget, conference, columns, actionFactory);
		// Built once per tile and reused by the image load below.
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		imageOptions = builder.build();
		this.adListener = adListener;
	}
	
	private final TileTracker adListener;

	@Override
	public View createView(Context context) {
		RelativeLayout ad = new RelativeLayout(context);
        
        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())){
            ad.setContentDescription(getWidget().getAccessibilityLabel());
        }
		
		int tileHeight = (int) calculateTileHeight(context);
		float weight = calculateWidth(context);
		TableRow.LayoutParams params;
		// A weight equal to the column count means the tile fills the row, so its height follows
		// the parent; narrower tiles get a fixed height. A width of 0 lets TableRow share out
		// width by weight.
		if (weight == getColumns()) {
			params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
		} else {
			params = new TableRow.LayoutParams(0, tileHeight);
		}
		params.weight = weight;
		ad.setLayoutParams(params);
		
		int maxWidth = calculateTileWidth(context);
		
		AdView a = null;

		Collection<AdView> ads = getWidget().getAdViewCollection();
        if(ads != null){
            if (ads.size() == 1){
                // If there is only one ad, just take it.
                for(AdView ad2 : ads){
                    a = ad2;
                }
            } else if (ads.size() != 0 ) {
                // Check the last ad that was shown in a map.
                int lastAdId = -1;
                // The widget id is narrowed to int to match the map's key type. With no entry,
                // lastAdId stays -1.
                if(lastAdIds.containsKey((int) getWidget().getId())) {
                    lastAdId = lastAdIds.get((int) getWidget().getId());
                }

                // Calculate the total chance multiplier for ads OTHER THAN the last one.
                float totalMult = 0f;
                for(AdView ad2 : ads){
                    if(ad2.getId() != lastAdId){
                        totalMult += ad2.getChanceMult();
                    }
                }

                // Random value scaled into [0, totalMult).
                float roll = (totalMult - 0f) * new Random().nextFloat() + 0f;

                float currentRoll = 0f;
                for(AdView ad2 : ads){
                    if(ad2.getId() != lastAdId){
                        currentRoll += ad2.getChanceMult();
                        // The a == null test keeps the first match while the loop runs on. If
                        // every counted multiplier is 0, roll and currentRoll stay 0, nothing
                        // matches, and the tile stays empty.
                        if(roll < currentRoll && a == null){
                            a = ad2;
                        }
                    }
                }

                // Only this multi-ad path records the choice and reports a view. A lone ad is
                // neither stored nor tracked, and only ads with a positive id are reported.
                if(a != null) {
                    lastAdIds.put((int) getWidget().getId(), a.getId());
                    if(a.getId() > 0) {
                        adListener.trackAdViewed(a);
                    }
                }
            }
        }
	
		if (a != null){
	
			if (StringUtils.isNotEmpty(a.getImageName())) {
				CustomRoundedImageView imageView = new CustomRoundedImageView(ad.getContext());
                float radius = getWidget().getBorderRadius();
                imageView.setCornerRadius(radius, radius, radius, radius);

                if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
                    imageView.setBorderWidth((float) getWidget().getBorderWidth());
                    imageView.setBorderColor(StringUtils.parseColor(getWidget().getBorderColor()));
                }

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params2);
                imageView.setMaxWidth(maxWidth);
                imageView.setCropToPadding(true);
                imageView.setAdjustViewBounds(true);
                
                // Fit modes 2 and 3 are handled by the view itself; other modes map to a standard
                // scale type.
                if (a.getFitMode() == 3 || a.getFitMode() == 2) {
                	imageView.applyFitMode(a.getFitMode());
                } else {
                	imageView.setScaleType(StringUtils.getScaleType(a.getFitMode()));
                }
				// The image name is joined to the grid's base URL with a slash.
				imageLoader.displayImage(imageView, getGrid().getImageBaseUrl() + "/" + a.getImageName(), imageOptions);
				ad.addView(imageView);
			}
	
			if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
				int color = StringUtils.parseColor(getWidget().getBgRGBA());
                ad.setBackground(new ColorDrawable(color));
                // The touch listener gets the background as an eight-digit #AARRGGBB hex string.
                ad.setOnTouchListener(new ColorOnTouchListener(String.format("#%08X", color)));
			}
			
			// These writes change the shared widget, so the widget click handler acts on this ad.
			// Scan URL and action are written only when the ad sets them, so earlier values
			// otherwise remain.
			getWidget().setExternalLink(a.isExternalLink());
			getWidget().setWebLink(a.getWebLink());
			if (StringUtils.isNotEmpty(a.getScanUrl())) {
				getWidget().setScanUrl(a.getScanUrl());
			}
			if (a.getAction() != -1) {
				getWidget().setAction(a.getAction());
			}
			// Copied into a final local so the anonymous listener can capture it.
			final AdView a2 = a;

            ad.setOnClickListener(new WidgetClickListener(
                    widgetListener.createClickListener(getWidget()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Track the ad as tapped.
                            adListener.trackAdTapped(a2);
                        }
                    }));
		}
		return ad;
	}

	/**
	 * Maps widget id to the id of the ad last shown in it, across all tiles. Entries are
	 * overwritten but never removed here.
	 */
	private static Map<Integer, Integer> lastAdIds = new HashMap<Integer, Integer>();
}

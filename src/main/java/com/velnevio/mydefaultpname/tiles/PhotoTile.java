/*
 * Builds the view for one home screen tile that shows a photo over a rounded, optionally bordered
 * and colored background. createView sizes the tile for its TableRow, picks the phone image on
 * screens that are not large when one is set and the main image otherwise, and hands the full URL
 * to addBackgroundImage, which configures a rounded image view and loads the photo into it. Image
 * loads here are cached in memory and on disk. The rounded background drawable is set on every
 * tile, and touch feedback is added only when a background color is given.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Home screen tile that shows a photo, with a phone specific variant.
 */
public class PhotoTile extends BaseTile {

	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Built once in the constructor; unlike the options of the other tiles, these also turn on
	 * memory and disk caching.
	 */
	private ImageOptions displayOptions;

	/**
	 * Instantiates a new photo tile.
	 * @param grid the homescreen grid
	 * @param widget the widget data
	 * @param conference the conference data
	 * @param columns the number of columns
	 * @param factory the tile action factory
	 */
	public PhotoTile(HomeScreenGrid grid, HomeScreenWidget widget, 
			Conference conference, int columns, TileActionFactory factory) {
		super(grid, widget, conference, columns, factory);
		ImageOptions.ImageOptionsBuilder builder = 
				new ImageOptions.ImageOptionsBuilder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.build();
	}

	/**
	 * @param mainLayout the view group
	 * @param tileWidth the width of the tile
	 * @param imagePath the image path
	 */
	private void addBackgroundImage(RelativeLayout mainLayout, int tileWidth,
			String imagePath) {
		// Add the thumbnail image to the layout
		CustomRoundedImageView thumbnail = 
				new CustomRoundedImageView(mainLayout.getContext());
		// The same radius is used on all four corners and on the background drawable in
		// createView, so the image and the tile outline match.
		float borderRadius = getWidget().getBorderRadius();
		thumbnail.setCornerRadius(borderRadius, borderRadius, borderRadius, borderRadius);

		if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && 
				getWidget().getBorderWidth() > 0) {
			// The image view draws its border at the configured width, while the background
			// drawable in createView strokes at twice that width.
			thumbnail.setBorderWidth((float) getWidget().getBorderWidth());
			thumbnail.setBorderColor(StringUtils.parseColor(
					getWidget().getBorderColor()));
		}

		thumbnail.setLayoutParams(
				new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thumbnail.setMaxWidth(tileWidth);
		thumbnail.setCropToPadding(true);
		thumbnail.setAdjustViewBounds(true);
		// Fit modes 2 and 3 go through the view's own handling; other values are mapped to a
		// ScaleType.
		if (getWidget().getFitMode() == 3 ||
				getWidget().getFitMode() == 2) {
			thumbnail.applyFitMode(
					getWidget().getFitMode()
					);
		} else {
			thumbnail.setScaleType(StringUtils.getScaleType(
					getWidget().getFitMode()
							));
		}

		// The path passed in already includes the grid's image base URL.
		imageLoader.displayImage(thumbnail, imagePath, displayOptions);

		mainLayout.addView(thumbnail);
	}

	
	@Override
	public View createView(Context context) {
		RelativeLayout mainLayout = 
				new RelativeLayout(context);
		
		if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
			mainLayout.setContentDescription(
					getWidget().getAccessibilityLabel());
		}

		int tileHeight = (int) calculateTileHeight(context);
		
		TableRow.LayoutParams mainRowParams;
		float portion = calculateWidth(context);
	
		// When the portion equals the column count, the tile takes the full row height; otherwise
		// it uses tileHeight, e.g. a portion of 2 in a 4-column grid.
		if (portion == getColumns()) {
			mainRowParams = 
					new TableRow.LayoutParams(
							0,
							LayoutParams.MATCH_PARENT
							);
		} else {
			mainRowParams = 
					new TableRow.LayoutParams(
							0,
							tileHeight
							);
		}
		mainRowParams.weight = portion;
		mainLayout.setLayoutParams(mainRowParams);

		final int tileWidth = calculateTileWidth(context);

		// A phone image is used only when the main image name is set as well.
		if (StringUtils.isNotEmpty(getWidget().getImageName())) {
			
			if (!isLargeScreen(context) && 
					StringUtils.isNotEmpty(
							getWidget().getPhoneImage())) {
				addBackgroundImage(mainLayout, tileWidth,
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getPhoneImage());
				
			} else {
				addBackgroundImage(mainLayout, tileWidth,
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getImageName());
			}
		}

		// The drawable is created and set even without a color or border, so every tile gets the
		// rounded corners.
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(getWidget().getBorderRadius());

		if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && 
				getWidget().getBorderWidth() > 0) {
			// The stroke width is double the border width, e.g. 2 gives 4 px.
			background.setStroke(
					(int) (getWidget().getBorderWidth() * 2), 
					StringUtils.parseColor(getWidget().getBorderColor()));
		}

		if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
			int parseColor = StringUtils.parseColor(getWidget().getBgRGBA());
			background.setColor(parseColor);
			// The listener gets the color as "#AARRGGBB" hex text and is attached only when a
			// background color is set.
			mainLayout.setOnTouchListener(new GradientColorTouchListener(
					String.format("#%08X", parseColor)));
		}

		mainLayout.setBackground(background);

		mainLayout.setOnClickListener(
				widgetListener.createClickListener(getWidget()));

		return mainLayout;
	}
}

/*
 * Builds the view for one home screen tile that shows a single rounded image filling the tile, or
 * just a colored tile when no image is set. createView first sizes the tile for its TableRow, then
 * adds the image with a maximum height derived from screen size, orientation and the app's bar
 * heights, then applies the background color and the widget's click listener. Tablets get the
 * landscape image and other devices the portrait image, whatever the current orientation.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Home screen tile that shows a single image, picked by device type.
 */
public class ImageTile extends BaseTile {

	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Built once in the constructor with EXACTLY scaling and shared by all image loads of this
	 * tile.
	 */
	private ImageOptions displayOptions;

	/**
	 * @param grid the homescreen grid
	 * @param widget the widget data
	 * @param conference the conference data
	 * @param columns the number of columns
	 * @param factory the tile action factory
	 */
	public ImageTile(HomeScreenGrid grid, HomeScreenWidget widget,
			Conference conference, int columns, TileActionFactory factory) {
		super(grid, widget, conference, columns, factory);
		ImageOptions.ImageOptionsBuilder builder = 
				new ImageOptions.ImageOptionsBuilder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		displayOptions = builder.build();
	}

	@Override
	public View createView(Context context) {
		RelativeLayout mainLayout = 
				new RelativeLayout(context);
		
		if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
			mainLayout.setContentDescription(
					getWidget().getAccessibilityLabel());
		}

		TableRow.LayoutParams mainRowParams;
		// A full screen tile spans every column and fills the row both ways, so no weight is set.
		if (getWidget().isFullScreen()) {	
			mainRowParams = 
					new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT
					);
			mainRowParams.span = getColumns();	
		} else {
			int tileHeight = (int) calculateTileHeight(context);
			float portion = calculateWidth(context);
			// A tile as wide as the whole grid fills the row height; a narrower tile uses the
			// computed tile height.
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

			// With width 0, this weight makes the TableRow share its width among tiles by portion.
			mainRowParams.weight = portion;
		}

		// Set the RelativeLayout's size depending on the calculated values
		mainLayout.setLayoutParams(mainRowParams);

		if (StringUtils.isNotEmpty(getWidget().getLandImage()) || 
				StringUtils.isNotEmpty(getWidget().getPortImage())) {
			CustomRoundedImageView thumbnail = 
					new CustomRoundedImageView(mainLayout.getContext());
			float borderRadius = getWidget().getBorderRadius();
			thumbnail.setCornerRadius(borderRadius, borderRadius, borderRadius, borderRadius);

			// The border is drawn only when both a color and a positive width are set.
			if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && 
					getWidget().getBorderWidth() > 0) {
				thumbnail.setBorderWidth((float) getWidget().getBorderWidth());
				thumbnail.setBorderColor(StringUtils.parseColor(
						getWidget().getBorderColor()));
			}

			thumbnail.setLayoutParams(
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));

			// Caps the width at the computed tile width; with adjustViewBounds the image keeps its
			// aspect ratio inside the width and height caps.
			thumbnail.setMaxWidth(calculateTileWidth(mainLayout.getContext()));

			// ORIENTATION AWARE MAX HEIGHT CODE
			Context viewContext = mainLayout.getContext();
			// Tablets start from the longer screen dimension, other devices from the shorter one.
			int realMaxHeight = StringUtils.isTablet(viewContext) ?
					StringUtils.getLongerDimension() : 
						StringUtils.getShorterDimension();
			boolean landscape = 
					viewContext.getResources().getConfiguration().orientation 
							== Configuration.ORIENTATION_LANDSCAPE;

			// Worked example in landscape with a shorter dimension of 1024: 1024 / 2048 * 180 =
			// 90, minus 1 gives 89, which is subtracted from realMaxHeight along with the
			// secondary menu and header bar heights; in portrait the longer dimension divided by
			// 1536 is used instead.
			int nonSystemHeight = (int) ((int) 
					(realMaxHeight 
							- ((int) (landscape ?
									StringUtils.getShorterDimension() 
											/ 2048f * 180 : 
											StringUtils.getLongerDimension() 
											/ 1536f * 180) - 1) 
							- viewContext.getResources().getDimension(
									R.dimen.json_secondary_menu_height)) 
							- viewContext.getResources().getDimension(
									R.dimen.header_bar_height));
			// The status bar height is looked up by name among the platform resources; when no
			// such resource exists the id is 0 and nothing is subtracted.
			int resourceId = viewContext
					.getResources().getIdentifier("status_bar_height", 
							"dimen", "android");
			int statusBarHeight;
			if (resourceId > 0) {
				statusBarHeight = viewContext
						.getResources().getDimensionPixelSize(resourceId);
			} else {
				statusBarHeight = 0;
			}

			int actualMaxHeight = nonSystemHeight - statusBarHeight;

			thumbnail.setMaxHeight(actualMaxHeight);

			thumbnail.setCropToPadding(true);
			thumbnail.setAdjustViewBounds(true);

			// Fit modes 2 and 3 are handled by the view itself; every other mode is mapped to a
			// standard ScaleType through StringUtils.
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

			String dynamicImage;
			// The choice depends on device type, not on the current orientation.
			if (StringUtils.isTablet(thumbnail.getContext())) {
				dynamicImage = getWidget().getLandImage();
			} else {
				dynamicImage = getWidget().getPortImage();
			}

			imageLoader.displayImage(
					thumbnail,
					getGrid().getImageBaseUrl() + "/" + dynamicImage,
					displayOptions
			);

			mainLayout.addView(thumbnail);
		}

		// The color fills the whole layout as a flat drawable, without the corner radius the image
		// uses.
		if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
			// The background set below uses the configured color.
			Drawable background;
			background = new ColorDrawable(StringUtils.parseColor(getWidget().getBgRGBA()));
			mainLayout.setBackground(background);
		}

		// Every tile gets a click listener, even one with neither image nor color.
		mainLayout.setOnClickListener(
				widgetListener.createClickListener(getWidget()));

		return mainLayout;
	}

}

/*
 * Builds the view for one home screen tile that layers, inside a RelativeLayout, an optional
 * background image, an optional bottom gradient strip, an optional icon and an optional multi-line
 * heading, then an optional rounded, colored background. createView reads every setting from the
 * widget returned by getWidget() and sizes the tile with the BaseTile calculations, so its weight
 * and height fit the other tiles of the same table row. Children are added in drawing order, so
 * later ones paint over earlier ones. The icon and the heading position against each other through
 * the fixed ids homeScreenIconId and homeScreenCaptionId, and clicks are routed through
 * widgetListener for the widget.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.TintProcessor;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Home screen tile with an optional background image, icon and heading.
 */
public class CaptionTile extends BaseTile {

	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Built once in the constructor with EXACTLY scaling and reused for every icon request of this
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
	public CaptionTile(HomeScreenGrid grid, HomeScreenWidget widget,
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
		
		// A width of 0 with a weight lets the TableRow divide its width among tiles by their
		// portions, while the height is a fixed pixel value.
		int tileHeight = (int) calculateTileHeight(context);
		TableRow.LayoutParams mainRowParams;
		mainRowParams = new TableRow.LayoutParams(
				0,
				tileHeight
				);
		float portion = calculateWidth(context);
		mainRowParams.weight = portion;
		mainLayout.setLayoutParams(mainRowParams);

		final int tileWidth = calculateTileWidth(context);

		// The phone image replaces the background image only on screens that are not large, and
		// only when a background image is set at all; a phone image on its own shows nothing.
		if (StringUtils.isNotEmpty(getWidget().getBgImage())) {
			if (!isLargeScreen(context) &&
					StringUtils.isNotEmpty(
							getWidget().getBackgroundPhoneImage())) {
				addImageView(mainLayout, tileWidth, 
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getBackgroundPhoneImage(), false);
			} else {
				addImageView(mainLayout, tileWidth,
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getBgImage(), false);
			}
		}

		// The gradient strip is added after the background image so it draws over it, and its
		// padding equals the border width.
		if (getWidget().isBgImageGradOn()) {
			CustomRoundedImageView bgGraph = 
					new CustomRoundedImageView(mainLayout.getContext());
			float borderRadius = getWidget().getBorderRadius();
			bgGraph.setCornerRadius(borderRadius, borderRadius, borderRadius, borderRadius);
			RelativeLayout.LayoutParams mainParams7 = 
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT
							);
			mainParams7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgGraph.setLayoutParams(mainParams7);
			bgGraph.setImageDrawable(mainLayout.getContext()
					.getResources().getDrawable(R.drawable.bottom_gradient));
			bgGraph.setScaleType(ImageView.ScaleType.FIT_XY);
			int paddingInt = (int) getWidget().getBorderWidth();
			bgGraph.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
			mainLayout.addView(bgGraph);
		}

		CustomRoundedImageView capIcon = null;
		if (StringUtils.isNotEmpty(getWidget().getIconName())) {
			capIcon = new CustomRoundedImageView(mainLayout.getContext());
			RelativeLayout.LayoutParams mainParams5;
			// Any justification other than "left" or "right", including null, gives an icon that
			// fills the tile and is only centered.
			if ("left".equals(getWidget().getIconJustification())) {
				mainParams5 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT
						);
				mainParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if ("right".equals(getWidget().getIconJustification())) {
				mainParams5 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT
						);
				mainParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				mainParams5 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT
						);
			}
			mainParams5.addRule(RelativeLayout.CENTER_IN_PARENT, 
					RelativeLayout.TRUE);
			int minispacer = mainLayout.getContext().getResources()
					.getDimensionPixelSize(R.dimen.minispacer);
			// Example: a minispacer of 4 px on a widget 6 columns wide becomes 16 px above and
			// below the icon.
			if (getWidget().getWidth() == 6) {
				minispacer = minispacer * 4;
			}
			mainParams5.setMargins(0, minispacer, 0, minispacer);
			capIcon.setLayoutParams(mainParams5);

			// Icon width is the whole tile without a heading, half the tile when the corners are
			// square or the widget spans 3 or more columns, else a fixed 140 px; a 600 px tile
			// with a heading and square corners gives 300 px.
			if (getWidget().getHeading().isEmpty()) {
				capIcon.getLayoutParams().width = tileWidth;
			} else if (getWidget().getBorderRadius() == 0 || 
					(getWidget().getWidth() >= 3)) {
				capIcon.getLayoutParams().width = tileWidth / 2;
			} else {
				capIcon.getLayoutParams().width = 
						140;
			}

			capIcon.setAdjustViewBounds(true);
			capIcon.setCropToPadding(true);
			// With a tint set, the loaded icon passes through a TintProcessor with the parsed tint
			// color before it is shown.
			if (getWidget().hasIconTint()) {
				imageLoader.displayWithProcessor(
						capIcon,
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getIconName(), 
						displayOptions,
						new TintProcessor(StringUtils.parseColor(getWidget().getIconTint())));
			} else {
				imageLoader.displayImage(
						capIcon,
						getGrid().getImageBaseUrl() + "/"
						+ getWidget().getIconName(), 
						displayOptions);
			}

			// The heading's layout rules refer to this id, so it is set here even though the
			// heading is added afterwards.
			capIcon.setId(R.id.homeScreenIconId);
			mainLayout.addView(capIcon);
		}

		if (StringUtils.isNotEmpty(getWidget().getHeading())) {
			TextView mainLabel1 =
					new TextView(mainLayout.getContext());

			// Color.BLACK is passed to parseColor as the fallback for the heading color.
			mainLabel1
			.setTextColor(
					StringUtils.parseColor(
							getWidget().getHeadingColor(), 
							Color.BLACK)
					);

			RelativeLayout.LayoutParams mainParams6;
			mainParams6 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			int gravity;
			if ("left".equals(getWidget().getHeadingJustification())) {
				gravity = Gravity.LEFT;
			} else if ("right".equals(
					getWidget().getHeadingJustification()
					)) {
				gravity = Gravity.RIGHT;
			} else {
				// Anything but "left" or "right" centers the text horizontally and pins it to the
				// bottom of its box.
				gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			}

			// "top" adds no rule, leaving the heading at the top, where a RelativeLayout places
			// children by default.
			if ("top".equals(getWidget().getHeadingLocation())) {
				// no-op
			} else if ("bottom".equals(getWidget().getHeadingLocation())) {
				mainParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else if ("center".equals(getWidget().getHeadingLocation())) {
				mainParams6.addRule(RelativeLayout.CENTER_VERTICAL);
			}

			mainParams6.setMargins(8, 5, 8, 3);

			// With an icon justified left or right, the heading params are replaced, which drops
			// the location rule and margins set above, and the heading is placed beside the icon
			// at full height instead.
			if (capIcon != null) {
				if ("left".equals(getWidget().getIconJustification())) {
					mainParams6 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
					mainParams6.addRule(RelativeLayout.RIGHT_OF,
							R.id.homeScreenIconId);
					// A left icon centers the text both ways; a right icon keeps the horizontal
					// justification chosen above and adds vertical centering.
					gravity = Gravity.CENTER;
				} else if ("right".equals(
						getWidget().getIconJustification())) {
					mainParams6 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT);
					mainParams6.addRule(RelativeLayout.LEFT_OF,
							R.id.homeScreenIconId);
					gravity = Gravity.CENTER_VERTICAL | gravity;
				}

				// These rules go on the icon's own params, so the icon moves below or above the
				// heading rather than the heading moving.
				RelativeLayout.LayoutParams mainParams7 = 
						(RelativeLayout.LayoutParams) 
						capIcon.getLayoutParams();
				if ("top".equals(getWidget().getHeadingLocation())) {
					mainParams7.addRule(RelativeLayout.BELOW, 
							R.id.homeScreenCaptionId);
				} else if ("bottom".equals(
						getWidget().getHeadingLocation())) {
					mainParams7.addRule(RelativeLayout.ABOVE, 
							R.id.homeScreenCaptionId);
					mainParams6.bottomMargin = mainLabel1.getContext()
							.getResources()
							.getDimensionPixelSize(R.dimen.minispacer);
				} else if ("center".equals(
						getWidget().getHeadingLocation())) {
					// no-op
				}
			}

			// The font size calculation is told whether an icon shares the tile.
			mainLabel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
					calculateFontSize(mainLayout.getContext(), 
							getWidget(),
							capIcon != null));

			mainLabel1.setGravity(gravity);
			mainLabel1.setLayoutParams(mainParams6);
			mainLabel1.setId(R.id.homeScreenCaptionId);
			mainLabel1.setSingleLine(false);
			// The literal "<br/>" marks line breaks in the heading, which is why the label is not
			// single-line.
			mainLabel1.setText(getWidget().getHeading().replace("<br/>", "\n"));

			if (getWidget().isBold()) {
				mainLabel1.setTypeface(mainLabel1.getTypeface(), Typeface.BOLD);
			}

			mainLayout.addView(mainLabel1);
		}

		// Only a tile with a background color gets rounded corners, a border, extra padding and
		// touch feedback; without it none of these is applied.
		if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
			int parseColor = StringUtils.parseColor(getWidget().getBgRGBA());
			int padding = 0;

			GradientDrawable background = new GradientDrawable();

			background.setCornerRadius(getWidget().getBorderRadius());
			background.setColor(parseColor);

			if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && 
					getWidget().getBorderWidth() > 0) {
				// The stroke is twice the border width, e.g. a width of 1.5 gives 3 px, and the
				// padding set below keeps children clear of it.
				background.setStroke(
						(int) (getWidget().getBorderWidth() * 2), 
						StringUtils.parseColor(getWidget().getBorderColor()));
				padding = 10;
				mainLayout.setPadding(padding, 20, padding, 24);
			}

			mainLayout.setBackground(background);
			// The color goes to the listener as eight hex digits, alpha first, e.g. 0xFF336699
			// becomes "#FF336699".
			mainLayout.setOnTouchListener(new GradientColorTouchListener(
					String.format("#%08X", parseColor)));
		}

		mainLayout.setOnClickListener(
				widgetListener.createClickListener(getWidget()));

		return mainLayout;
	}

}

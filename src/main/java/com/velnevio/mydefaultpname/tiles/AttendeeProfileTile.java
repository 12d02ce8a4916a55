/*
 * Builds the home-screen tile for the signed-in account. The view has a background picked from the
 * account share photo, a selected banner or the widget's own image, a centred group holding a
 * circular headshot, an optional gradient ring, the account name and an optional points badge, and
 * a rounded, optionally bordered backdrop. The account data is read from SessionManager. The
 * points come from summing completed tasks for the current event. Blur mode 1 with a share photo
 * puts the photo in the background, and blur mode 2 always uses a banner.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.banners.BannerRepository;
import com.velnevio.mydefaultpname.banners.BannerSelector;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeRefreshEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider2;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskStrings;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttendeeProfileTile extends BaseTile {

	/**
	 * Shared by every image this tile loads; the argument 0 is passed through to the factory
	 * unchanged.
	 */
	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/**
	 * Built once in the constructor. It is passed only for the account photo and the bottom
	 * overlay image; the placeholder and the gradient ring use the overload without options.
	 */
	private ImageOptions imageOptions;

	public AttendeeProfileTile(HomeScreenGrid grid, HomeScreenWidget widget,
			Conference pref, int columns, TileActionFactory tileListenerFactory) {
		super(grid, widget, pref, columns, tileListenerFactory);

		// Exact scaling with in-memory caching, so repeated rebuilds of the tile can reuse the
		// decoded account photo.
		ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
		options.imageScaleType(ImageScaleType.EXACTLY);
		options.cacheInMemory(true);
		imageOptions = options.build();
	}

	private boolean hasAccountSharePhoto() {
		return StringUtils.isNotEmpty(SessionManager.getAccount().getAccountSharePhoto());
	}

	/**
	 * True for blur mode 2, or for any non-zero mode when the account has no share photo. For
	 * example, mode 1 without a photo gives true, mode 1 with a photo gives false, and mode 0
	 * gives false.
	 */
	private boolean usesBannerBackground() {
		int blurMode = getWidget().getBackgroundImageBlurMode();
		return blurMode == 2 || (blurMode != 0 && !hasAccountSharePhoto());
	}

	@Override
	public View createView(final Context context) {
		// A HomeRefreshEvent is posted on the default bus whenever the banner background will be
		// used, before any view is built.
		if (usesBannerBackground()) {
			EventBus.getDefault().post(new HomeRefreshEvent());
		}
		final RelativeLayout layout = new RelativeLayout(context);
		if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(getWidget().getAccessibilityLabel());
		}
		int tileHeight = (int) calculateTileHeight(context);
		float columnWeight = calculateWidth(context);
		TableRow.LayoutParams param;
		// A tile spanning every column stretches to the row height, unless it shows the account
		// photo or a banner as its background; those cases get the fixed computed height instead.
		if (columnWeight == getColumns() && !((hasAccountSharePhoto() && getWidget().getBackgroundImageBlurMode() == 1) || usesBannerBackground())) {
			param = new TableRow.LayoutParams(
					0,
					TableRow.LayoutParams.MATCH_PARENT);
		} else {
			param = new TableRow.LayoutParams(
					0,
					tileHeight);
		}
		param.weight = columnWeight;
		layout.setLayoutParams(param);

		int tileWidth = calculateTileWidth(context);

		// The branch order matters. With mode 1, the share photo wins when present. Without a
		// photo, usesBannerBackground is true and the banner branch runs, so the widget image
		// branch is reached only when no photo or banner background applies.
		if (hasAccountSharePhoto() && getWidget().getBackgroundImageBlurMode() == 1) {
			addImageView(layout, tileWidth, SessionManager.getAccount().getAccountSharePhoto(), true);
		} else if (usesBannerBackground()) {
			// The banner is picked for the "Home" placement, and its landscape or portrait URI is
			// used according to the current orientation.
			BannerSelector selector = new BannerSelector(SessionManager.getApp(), new BannerRepository(context));
			Banner selectedBanner = selector.pickBanner("Home");
			if (StringUtils.isLandscape(context)) {
				addImageView(layout, tileWidth, selectedBanner.getLandscapeBannerUri(), true);
			} else {
				addImageView(layout, tileWidth, selectedBanner.getPortraitBannerUri(), true);
			}
		} else if (StringUtils.isNotEmpty(getWidget().getBgImage())) {
			// Inside this branch the blur mode is 0, or the account has a share photo, so
			// needsBlur ends up true only for mode 3.
			boolean needsBlur = (getWidget().getBackgroundImageBlurMode() == 1 && !hasAccountSharePhoto()) || getWidget().getBackgroundImageBlurMode() == 3;
			// Large screens, or widgets without a phone image, use the general background image;
			// phones with a phone image use that instead.
			if (isLargeScreen(context) || !StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage())) {
				addImageView(layout, tileWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getBgImage(), needsBlur);
			} else {
				addImageView(layout, tileWidth, getGrid().getImageBaseUrl() + "/" + getWidget().getBackgroundPhoneImage(), needsBlur);
			}
		}

		RelativeLayout toolbar = new RelativeLayout(context);
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		toolbar.setGravity(Gravity.CENTER);
		toolbarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		toolbar.setLayoutParams(toolbarParams);

		CircleImageView headshot = new CircleImageView(toolbar.getContext());
		// A generated id lets the ring, the name and the points views anchor to the headshot
		// through RelativeLayout rules.
		headshot.setId(View.generateViewId());
		// A border is drawn only when both a colour and a positive width are set. A colour that
		// cannot be parsed falls back to transparent.
		if (StringUtils.isNotEmpty(getWidget().getImageBorderColorHex()) && getWidget().getImageBorderWidth() > 0) {
			headshot.setBorderWidth(getWidget().getImageBorderWidth());
			headshot.setBorderColor(StringUtils.parseColor(getWidget().getImageBorderColorHex(), toolbar.getContext().getResources().getColor(R.color.transparent)));
		}
		RelativeLayout.LayoutParams headshotLayout = new RelativeLayout.LayoutParams(
				headshot.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size),
				headshot.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
		headshot.setMaxWidth(headshot.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
		
		headshot.setLayoutParams(headshotLayout);
		headshot.setOnClickListener(new TileClickListener(this));

		if (hasAccountSharePhoto()) {
			imageLoader.displayImage(headshot, SessionManager.getAccount().getAccountSharePhoto(), imageOptions);
		} else {
			// placeholder headshot from the app's drawables
			imageLoader.displayImage(headshot, "drawable://" + R.drawable.default_photo);
		}

		//Gradient Image
		CircleImageView gradientImageInner = null;
		if (StringUtils.isNotEmpty(getWidget().getGradientImageName())) {
			int imageId = headshot.getId();
			int spacer = toolbar.getResources().getDimensionPixelSize(R.dimen.triple_spacer);

			// The requested size is the icon size plus the triple spacer, but the four ALIGN rules
			// on the headshot id stretch the ring to the headshot's own bounds.
			int size = toolbar.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size) + spacer;
			gradientImageInner = new CircleImageView(toolbar.getContext());

			RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(size, size);
			sizeParams.addRule(RelativeLayout.ALIGN_LEFT, imageId);
			sizeParams.addRule(RelativeLayout.ALIGN_RIGHT, imageId);
			sizeParams.addRule(RelativeLayout.ALIGN_TOP, imageId);
			sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageId);

			gradientImageInner.setLayoutParams(sizeParams);
			imageLoader.displayImage(gradientImageInner, getGrid().getImageBaseUrl() + "/" + getWidget().getGradientImageName());
		}

		if (gradientImageInner != null) {
			// The headshot is padded by half the triple spacer on each side, so the photo shrinks
			// inside the ring and leaves it visible. For example, a 24 px spacer gives 12 px
			// padding.
			int paddingSizeNormal = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer) / 2;
			headshot.setPadding(paddingSizeNormal, paddingSizeNormal, paddingSizeNormal, paddingSizeNormal);
			// The ring is added before the headshot so that it is drawn underneath it.
			toolbar.addView(gradientImageInner);
		}

		toolbar.addView(headshot);

		int headshotId = headshot.getId();

		TextView nameViewMain = new TextView(context);
		nameViewMain.setId(View.generateViewId());
		nameViewMain.setTextColor(StringUtils.parseColor(getWidget().getHeadingColor(), Color.BLACK));

		RelativeLayout.LayoutParams nameMainLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Format 2 puts the name to the right of the headshot, with margins of 2 and 5 spacers on
		// the left and top. Every other format centres the name below the headshot.
		if (getWidget().getProfileFormat() == 2) {
			nameMainLayout.addRule(RelativeLayout.RIGHT_OF, headshotId);
					nameMainLayout.setMargins(context.getResources().getDimensionPixelSize(R.dimen.spacer) * 2, context.getResources().getDimensionPixelSize(R.dimen.spacer) * 5, 0, 0);
		} else {
			nameMainLayout.addRule(RelativeLayout.BELOW, headshotId);
					nameMainLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		nameViewMain.setLayoutParams(nameMainLayout);
		// First and last names are joined by a space and bolded through HTML markup.
		nameViewMain.setText(Html.fromHtml(String.format("<b>%s %s</b>", SessionManager.getAccount().getAccountShareFirstName(), SessionManager.getAccount().getAccountShareLastName())));
		// The software layer is set before the shadow so the shadow layer is rendered. The
		// widget's opacity value is passed as the shadow radius, with a fixed 10 px offset on both
		// axes.
		nameViewMain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		float shadowOpacity = getWidget().getNameShadowOpacity();
		nameViewMain.setShadowLayer(shadowOpacity, 10.0F, 10.0F, context.getColor(R.color.translucent_grey));

		toolbar.addView(nameViewMain);

		// The points badge appears only for profile formats 1 and 2.
		if ((1 == getWidget().getProfileFormat()) || 2 == getWidget().getProfileFormat()) {

			//User facing points text
			TextView pointsView = new TextView(context);
			pointsView.setTextColor(StringUtils.parseColor(getWidget().getPointsTextColorHex(), Color.BLACK));

			RelativeLayout.LayoutParams userpointslayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			int smallMarginSize = context.getResources().getDimensionPixelSize(R.dimen.spacer);

			// For format 2, the badge sits to the right of the headshot and under the name, which
			// keeps it in the same column as the name.
			if (getWidget().getProfileFormat() == 2) {
				userpointslayout.addRule(RelativeLayout.RIGHT_OF, headshot.getId());
				userpointslayout.addRule(RelativeLayout.BELOW, nameViewMain.getId());

				userpointslayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					userpointslayout.setMargins(smallMarginSize*2, smallMarginSize, 0, smallMarginSize);
			} else {
				userpointslayout.addRule(RelativeLayout.BELOW, nameViewMain.getId());
				userpointslayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					userpointslayout.setMargins(0, smallMarginSize, 0, smallMarginSize);
			}
			pointsView.setPadding(smallMarginSize * 3, smallMarginSize, smallMarginSize*3, smallMarginSize);

			pointsView.setLayoutParams(userpointslayout);
			pointsView.setGravity(Gravity.CENTER_HORIZONTAL);

			LabelProvider2 taskStrings = new TaskStrings(SessionManager.getConfig().getTasksText());
			// The text is the point total followed by label 13 from the configured task strings.
			pointsView.setText(String.format("%s %s", calculateUserPoints(context), taskStrings.getLabel(13)));

			if (StringUtils.isNotEmpty(getWidget().getPointsBackgroundColorRGB())) {
				GradientDrawable backgroundGradient = new GradientDrawable();
				String rgba = getWidget().getPointsBackgroundColorRGB();
				// An RGB triple gets full alpha appended; for example, "0, 128, 255" becomes "0,
				// 128, 255, 1". Four parts are used as given, and any other count falls back to
				// opaque white.
				String[] rgbaValues = rgba.split(",");

				if (rgbaValues.length == 3) {
					backgroundGradient.setColor(StringUtils.parseColor(String.format("%s, 1", rgba)));
				} else if (rgbaValues.length == 4) {
					backgroundGradient.setColor(StringUtils.parseColor(rgba));
				} else {
					backgroundGradient.setColor(StringUtils.parseColor("255, 255, 255, 1"));
				}

				// The badge corners are rounded at five spacers.
				backgroundGradient.setCornerRadius(smallMarginSize*5);
				pointsView.setBackground(backgroundGradient);
			}


			toolbar.addView(pointsView);

		}

		layout.addView(toolbar);

		// The overlay spans the full tile width at the bottom, and FIT_XY stretches it. Its
		// padding equals the border width, so the overlay stays inside the stroke. It loads the
		// same gradient image name used for the ring.
		if (getWidget().isBgImageGradOn()) {
			ImageView bgImageGrad = new CustomRoundedImageView(layout.getContext());
			RelativeLayout.LayoutParams bgImageGradLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bgImageGradLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgImageGrad.setLayoutParams(bgImageGradLayout);
			int imageWidth = tileWidth;
			bgImageGrad.setMaxWidth(imageWidth);
			bgImageGrad.setAdjustViewBounds(true);
			bgImageGrad.setCropToPadding(true);
			bgImageGrad.setScaleType(ImageView.ScaleType.FIT_XY);
			int padding = (int)getWidget().getBorderWidth();
			bgImageGrad.setPadding(padding, padding, padding, padding);
			imageLoader.displayImage(bgImageGrad, getGrid().getImageBaseUrl() + "/" + getWidget().getGradientImageName(), imageOptions);

			layout.addView(bgImageGrad);
		}

		//set border
		//apply bg gradient
		GradientDrawable gradient = new GradientDrawable();

		//Corners
		gradient.setCornerRadius(getWidget().getBorderRadius());

		// The stroke width is converted from dp to pixels, and the stroke is drawn only when a
		// colour and a positive width are both set.
		if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
			gradient.setStroke(
					StringUtils.dpToPx((float) getWidget().getBorderWidth()),
					StringUtils.parseColor(getWidget().getBorderColor()));
		}

		if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
			int color = StringUtils.parseColor(getWidget().getBgRGBA());
			gradient.setColor(color);
			// The colour is handed to the touch listener as eight hex digits including alpha; for
			// example, 0x80FF0000 becomes "#80FF0000".
			layout.setOnTouchListener(new GradientColorTouchListener(String.format("#%08X", color)));
		}
		layout.setBackground(gradient);

		// The click listener is built from this widget's settings.
		layout.setOnClickListener(widgetListener.createClickListener(getWidget()));

		return layout;

	}

	/**
	 * Returns the user's total number of points.
	 * @param context the current context
	 * @return The points for the user in a formatted string
	 */
	private String calculateUserPoints(Context context) {
		// Only tasks of the current event are queried. A task counts when its achievement exists
		// and has status "1". For example, completed tasks with points "10", "5" and "abc", plus
		// an incomplete "20", give "15".
		TaskDao taskDao = new TaskDao(context);
		QueryParams qParams = new QueryParams();
		qParams.put("appEventID", SessionManager.getEventId());
		Integer points = 0;
		for (TaskData taskData : taskDao.query(qParams)) {
			if (taskData.getAchievement() != null && "1".equals(taskData.getAchievement().getStatus())) {
				try {
					points += Integer.parseInt(taskData.getPoints());
				} catch (Exception e) {
					// tasks whose points are not a number are skipped
				}
			}
		}

		return String.valueOf(points);
	}
}

/*
 * Base for home-screen tiles; subclasses build their view in createView and use the helpers here
 * for images, sizes and fonts. It holds the grid, the widget's configuration, the conference and
 * the column count. The helpers read the widget's border, size, scale and type settings together
 * with the screen's orientation and size class. Images load through one loader created in the
 * constructor with exact scaling. The loader can optionally report to a default load listener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.DefaultImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseTile {

    private HomeScreenWidget widget = null;
    private HomeScreenGrid grid = null;
    /**
     * Grid column count supplied by the layout builder (12, or 6 in phone portrait mode); the
     * width helpers divide by it.
     */
    private int columns;

    private ImageLoader imageLoader;
    protected ImageLoadListener imageLoadingListener;
    private ImageOptions displayOptions;

    protected TileActionFactory widgetListener;
    protected Conference conference;

    public BaseTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
                    int columns, TileActionFactory widgetListener) {
        this.imageLoader = ImageLoaderFactory.create(0);
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        this.displayOptions = builder.build();

        imageLoadingListener = new DefaultImageLoader();

        this.columns = columns;
        this.widget = widget;
        this.grid = grid;
        this.conference = conference;
        this.widgetListener = widgetListener;
    }

    /**
     * Builds a rounded image that fills the container, caps its width at maxWidth and lets
     * adjustViewBounds size the height from the image's aspect ratio. It starts loading uri and
     * appends the view to the container. A border is applied only when a color is set and the
     * width is positive; corners are rounded only when the radius is positive.
     */
    protected void addImageView(RelativeLayout viewContainer, int maxWidth,
                                String uri, boolean useDefaultListener) {
        CustomRoundedImageView derp = new CustomRoundedImageView(viewContainer.getContext());

        if (StringUtils.isNotEmpty(widget.getBorderColor())
                && widget.getBorderWidth() > 0.0) {

            derp.setBorderWidth((float) widget.getBorderWidth());
            derp.setBorderColor(StringUtils.parseColor(widget.getBorderColor()));
        }

        if (widget.getBorderRadius() > 0) {
            float radius = (float) widget.getBorderRadius();
            derp.setCornerRadius(radius, radius, radius, radius);
        }

        derp.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        derp.setMaxWidth(maxWidth);
        derp.setAdjustViewBounds(true);

        derp.setCropToPadding(true);
        derp.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // When useDefaultListener is true, load events go to the DefaultImageLoader listener
        // created in the constructor; otherwise no listener is attached.
        if (useDefaultListener) {
            imageLoader.displayImage(derp, uri,
                    displayOptions, imageLoadingListener);
        } else {
            imageLoader.displayImage(derp, uri, displayOptions);
        }

        viewContainer.addView(derp);
    }

    /**
     * The border sits on both sides, so the total extra width is twice the border: a width of 2
     * gives 4.
     */
    protected double getDoubleBorderWidth() {
        return widget.getBorderWidth() * 2;
    }

    protected HomeScreenGrid getGrid() {
        return grid;
    }

    /**
     * Height is the widget's height units × a cell-width factor × one column's width, then scaled
     * by heightScale and an orientation factor. Example in phone portrait with 12 columns, width
     * 1080 and spacing 10: padding is 130, so one column is 950 / 12 ≈ 79.17. A widget 4 units
     * high without rescaling then gives 316.7, and × 0.85 ≈ 269.2.
     */
    protected float calculateTileHeight(Context context) {
        boolean isLandscape = StringUtils.isLandscape(context);
        boolean shouldRescaleTile = isLargeScreen(context) || widget.isPhoneLandscapeRescaleAllowed();

        // Phones in portrait with port mode on (and not suppressed by the widget) use six columns
        boolean isPortMode = !isLargeScreen(context) && !isLandscape && grid.isPhonePortModeOn()
                && !widget.isSuppressPhonePortMode();
        // This local count shadows the field: it is recomputed here as 12, or 6 in phone portrait
        // mode.
        int columns = 12;
        if (isPortMode) {
            columns = 6;
        }

        float width = isLandscape ? StringUtils.getLongerDimension() : StringUtils.getShorterDimension();
        // There is one gap between each pair of columns plus one at each edge, hence columns + 1
        // spacings.
        float totalPadding = grid.getCellSpacing() * (columns + 1);
        float widthWithoutPadding = width - totalPadding;
        float oneColumnWidth = 1.0F / columns * widthWithoutPadding;

        boolean shouldUsePhoneWidth =
                (!isLargeScreen(context) && widget.getPhoneWidth() > 0.0F);
        float widgetWidth = shouldUsePhoneWidth
                ? widget.getPhoneWidth()
                : widget.getWidth();

        // Rescaling applies when the widget is wider than the grid, or in port mode when it spans
        // at least 0.66 of the columns. The widget must also allow phone rescaling, and qrView,
        // grabBag, countDown and GrabBag grids are excluded. In port mode a width of 4 passes (6 ×
        // .66 = 3.96), giving a factor of 4 / 6 ≈ 0.67 that lowers the height.
        boolean shouldRescaleCellWidth =
                (widgetWidth > columns || (isPortMode && widgetWidth >= (columns * .66)))
                        && !"qrView".equals(widget.getType())
                        && !"grabBag".equals(widget.getType())
                        && !"countDown".equals(widget.getType())
                        && (widget.getHomeScreenGrid() == null
                        || !"GrabBag".equals(widget.getHomeScreenGrid().getGridType()))
                        && widget.isPhoneRescaleAllowed();

        float cellWidth = shouldRescaleCellWidth ? widgetWidth / columns : 1;

        boolean shouldUsePhoneHeight =
                (!isLargeScreen(context) && widget.getPhoneHeight() > 0.0F);
        float widgetHeight = shouldUsePhoneHeight
                ? widget.getPhoneHeight()
                : widget.getHeight();
        float resultHeight = widgetHeight * cellWidth * oneColumnWidth;

        // heightScale is parsed as a float and multiplies the height; an unparsable value is
        // ignored, leaving the height unchanged. iconView tiles never get this scaling.
        if (StringUtils.isNotEmpty(widget.getHeightScale())  && !"iconView".equals(widget.getType())) {
            try {
                resultHeight *= Float.valueOf(widget.getHeightScale());
            } catch (NumberFormatException npe) { }
        }

        // With landscape rescaling the height shrinks to 0.6, or to 0.8 for countdowns on phones;
        // every other case shrinks to 0.85.
        if (isLandscape && shouldRescaleTile) {
            if (!isLargeScreen(context) && "countDown".equals(widget.getType())) {
                resultHeight *= .8f;
            } else {
                resultHeight *= .6f;
            }
        } else {
            resultHeight = (float) (resultHeight * .85);
        }
        return resultHeight;
    }

    /**
     * Width is the share of columns the widget spans times the current screen width, with no
     * spacing removed. For example, 6 of 12 columns on 1080 gives 540.
     */
    protected int calculateTileWidth(Context context) {
        float width = StringUtils.isLandscape(context)
                ? StringUtils.getLongerDimension() : StringUtils.getShorterDimension();
        return (int) (calculateWidth(context) / columns * width);
    }

    /**
     * Font size in sp: the base dimension (the large one for "big") × this tile's phone font
     * scale, divided by scaledDensity. Font size and centering are read from the widget parameter,
     * but the multiplier and the non-tappable width check use this tile's widget. Enlarged sizes
     * are capped at 20: for example 14 × 1.4 = 19.6 is kept, while 16 × 1.4 = 22.4 becomes 20.
     */
    protected float calculateFontSize(Context context, HomeScreenWidget widget,
                                      boolean isTappable) {
        String configuredSize = widget.getFontSize();
        float textSize = context.getResources().getDimension(R.dimen.nav_icon_text);

        if ("big".equals(configuredSize)) {
            textSize = context.getResources().getDimension(R.dimen.nav_icon_text_large);
        }

        float multiplier = this.widget.getPhoneFontScale();
        float calculatedFontSize = (textSize * multiplier) /
                context.getResources().getDisplayMetrics().scaledDensity;

        if (isTappable) {
            if (widget.isCenterJustified() && (widget.getWidth() >= 3)) {
                calculatedFontSize *= 1.25;
                return calculatedFontSize < 20 ? calculatedFontSize : 20;
            } else {
                return calculatedFontSize;
            }
        } else {
            if (widget.isBgImageGradOn()) {
                calculatedFontSize *= 1.4;
                return calculatedFontSize < 20 ? calculatedFontSize : 20;
            } else if (this.widget.getWidth() > 3) {
                calculatedFontSize *= 1.4;
                return calculatedFontSize < 20 ? calculatedFontSize : 20;
            } else {
                return calculatedFontSize;
            }
        }
    }

    /**
     * Returns pixels, not sp, since there is no division by density. A phone title scale overrides
     * the general one unless it is -1.
     */
    protected float calculateTitleFontSize(Context context, final String fontSize) {
        float textSize = context.getResources().getDimension(R.dimen.nav_icon_text);
        if ("big".equals(fontSize)) {
            textSize = context.getResources().getDimension(R.dimen.nav_icon_text_large);
        }

        float fontScale = widget.getTitleFontScale();
        if (!isLargeScreen(context) && (widget.getPhoneTitleFontScale() != -1F)) {
            fontScale = widget.getPhoneTitleFontScale();
        }

        return textSize * fontScale;
    }

    protected int getColumns() {
        return columns;
    }

    protected HomeScreenWidget getWidget() {
        return widget;
    }

    /**
     * Delegates to the widget, passing the phone flag as the inverse of the large-screen resource.
     */
    public float calculateWidth(Context context) {
        return widget.calculateWidgetWidth(columns, !isLargeScreen(context));
    }

    protected boolean hasBorder() {
        return StringUtils.isNotEmpty(widget.getBorderColor())
                && widget.getBorderWidth() > 0.0;
    }

    /**
     * Exact float comparison: only a widget spanning exactly all columns counts as full width.
     */
    protected boolean isFullWidth(Context context) {
        return calculateWidth(context) == columns;
    }

    /**
     * Reads the islarge boolean resource, which Android resolves per device configuration.
     */
    protected boolean isLargeScreen(Context context) {
        return context.getResources().getBoolean(R.bool.islarge);
    }

    protected boolean isPhoneScreen(Context context) {
        return !isLargeScreen(context);
    }

    public abstract View createView(Context context);

}

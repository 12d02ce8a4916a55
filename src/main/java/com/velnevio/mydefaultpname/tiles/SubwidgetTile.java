/*
 * Builds a tile whose body is a vertical stack of rows. Each row is a horizontal LinearLayout
 * whose height is a fraction of the tile height, and its cells share the row width by weight. Text
 * cells come from createSubwidgetView. Image cells are rounded image views filled by the image
 * loader using the options built once in the constructor. createView first adds an optional
 * caption, a custom rounded background and the click listener, then the row stack, so the rows
 * draw above the caption. Each cell's rounding depends on whether it is the tile's first subwidget
 * and whether its row is the last, so cell backgrounds line up with the tile's corner radius.
 */
package com.velnevio.mydefaultpname.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Collections;
import java.util.Iterator;

/**
 * SubwidgetTile is used to display rows of subwidgets such as captions and images
 **/
public class SubwidgetTile extends BaseTile
{
    private com.velnevio.mydefaultpname.images.ImageLoader imageLoader =
            ImageLoaderFactory.create(0);
    /**
     * Built once in the constructor with exact scaling and memory and disk caching, then reused
     * for every image cell of this tile.
     */
    private ImageOptions imageOptions;

    public SubwidgetTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int
            tileHeight, TileActionFactory actionFactory) {
        super(grid, widget, conference, tileHeight, actionFactory);

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
    }

    /**
     * Builds the TextView for one text subwidget. Its width share is the subwidget's scale width
     * used as a row weight, and its height fills the row. Vertical placement here uses gravity
     * only, unlike the RelativeLayout rules in createView. Every caption made this way gets the id
     * homeScreenCaptionId.
     */
    @SuppressLint("RtlHardcoded")
    private View createSubwidgetView(Context context, Subwidget subwidget) {
        TextView caption = new TextView(context);
        // Color.parseColor throws if the colour is null or malformed. Either case keeps the
        // default text colour.
        if (StringUtils.isNotEmpty(subwidget.getHeadingColor())) {
            try {
                caption.setTextColor(Color.parseColor(subwidget.getHeadingColor()));
            } catch (IllegalArgumentException e) {
                // Keep the default text colour
            }
        }
        caption.setText(subwidget.getHeading());
        LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT);
        // With width 0, weights split the row: cells weighted 0.3 and 0.7 get 30% and 70% of its
        // width.
        captionParams.weight = subwidget.getScaleWidth();

        int captionJustification = Gravity.CENTER_HORIZONTAL;
        if ("left".equals(subwidget.getHeadingJustification())) {
            captionJustification = Gravity.LEFT;
        } else if ("right".equals(subwidget.getHeadingJustification())) {
            captionJustification = Gravity.RIGHT;
        }

        if ("top".equals(subwidget.getHeadingLocation())) {
            // Top placement keeps the horizontal gravity only
        } else if ("bottom".equals(subwidget.getHeadingLocation())) {
            // Bottom adds bottom gravity, and center or a null location adds vertical centring.
            // Top, or any other string, keeps the horizontal gravity alone, so text sits at the
            // top.
            captionJustification = captionJustification | Gravity.BOTTOM;
        } else if ("center".equals(subwidget.getHeadingLocation()) || subwidget.getHeadingLocation() == null) {
            captionJustification = captionJustification | Gravity.CENTER_VERTICAL;
        }

        caption.setGravity(captionJustification);
        caption.setLayoutParams(captionParams);
        caption.setId(R.id.homeScreenCaptionId);
        if(subwidget.isBold()) {
            // Only the bold branch parses the heading as HTML; the plain branch sets the text as
            // given, so any markup in it is shown as typed.
            caption.setText(Html.fromHtml(new StringBuilder("<b>").append(subwidget.getHeading()).append("</b>").toString()));
        } else {
            caption.setText(subwidget.getHeading());
        }
        // Only the exact string big picks the large text dimension; null or any other value uses
        // the normal size.
        if ("big".equals(subwidget.getFontSize())) {
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tile_custom_text_size_large));
        } else {
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tile_custom_text_size));
        }
        return caption;
    }

    /**
     * Builds a fresh root on each call. The same tileHeight used for the root also scales each
     * row's height below.
     */
    @SuppressLint({"RtlHardcoded", "ClickableViewAccessibility", "AndroidThreadAssert"})
    @Override
	public View createView(Context context) {
        RelativeLayout tableRow = new RelativeLayout(context);
        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
            tableRow.setContentDescription(getWidget().getAccessibilityLabel());
        }

        int tileHeight = (int) calculateTileHeight(context);
        TableRow.LayoutParams widgetParams = new TableRow.LayoutParams(0,
                tileHeight);
        widgetParams.weight = calculateWidth(context);
        tableRow.setLayoutParams(widgetParams);

        // Caption
        if (StringUtils.isNotEmpty(getWidget().getHeading())) {

            TextView caption = new TextView(tableRow.getContext());
            if (StringUtils.isNotEmpty(getWidget().getHeadingColor())) {
                caption.setTextColor(Color.parseColor(getWidget().getHeadingColor()));
            }
            RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            int captionJustification = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(getWidget().getHeadingJustification())) {
                captionJustification = Gravity.LEFT;
            } else if ("right".equals(getWidget().getHeadingJustification())) {
                captionJustification = Gravity.RIGHT;
            }

            if ("top".equals(getWidget().getHeadingLocation())) {
                // Top placement needs no extra rule
            } else if ("bottom".equals(getWidget().getHeadingLocation())) {
                captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(getWidget().getHeadingLocation())) {
                captionParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            }

            // Only horizontal gravity is set here; vertical placement comes from the
            // RelativeLayout rules just above.
            caption.setGravity(captionJustification);
            caption.setLayoutParams(captionParams);
            caption.setId(R.id.homeScreenCaptionId);
            if(getWidget().isBold()) {
                caption.setText(Html.fromHtml(new StringBuilder("<b>").append(getWidget().getHeading()).append("</b>").toString()));
            } else {
                caption.setText(Html.fromHtml(getWidget().getHeading()));
            }
            if ("big".equals(getWidget().getFontSize())) {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, tableRow.getContext().getResources().getDimension(R.dimen.tile_custom_text_size_large));
            } else {
                caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, tableRow.getContext().getResources().getDimension(R.dimen.tile_custom_text_size));
            }
            tableRow.addView(caption);
        }

        if (StringUtils.isNotEmpty(getWidget().getIconName())
                && StringUtils.isNotEmpty(getWidget().getHeading())) {
            // This block runs only when the heading is non-empty, so the caption above was added
            // and findViewById on its id finds it.
            RelativeLayout.LayoutParams captionParams = (RelativeLayout.LayoutParams) tableRow
                    .findViewById(R.id.homeScreenCaptionId).getLayoutParams();
            captionParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }
        // Adds Custom BG Color
        if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {

            // The custom background is a rounded rectangle using the widget's border radius; rows
            // and image cells use the same radius for their own corners.
            int customBgColor = StringUtils.parseColor(getWidget().getBgRGBA());

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(getWidget().getBorderRadius());
            gradientDrawable.setColor(customBgColor);


            // Here a border requires both a non-empty colour and a positive width. The stroke is
            // twice the border width, matching the padding given to the row stack below.
            boolean hasBorder = StringUtils.isNotEmpty(getWidget().getBorderColor())
                    && getWidget().getBorderWidth() > 0;
            if (hasBorder) {
                gradientDrawable.setStroke((int) getDoubleBorderWidth(), StringUtils.parseColor
                        (getWidget().getBorderColor()));
            }

            tableRow.setBackground(gradientDrawable);
            // The colour is passed as eight hex digits, alpha first, the same as the other tiles.
            tableRow.setOnTouchListener(new GradientColorTouchListener(
                    String.format("#%08X", customBgColor)));
        }

        // Listener
        tableRow.setOnClickListener(widgetListener.createClickListener(getWidget()));


        // Rows can come from either the tile row collection or the rows list. The collection is
        // preferred whenever it is non-empty.
        boolean hasRows = (getWidget().getTileRowCollection() != null
                && getWidget().getTileRowCollection().size() > 0) ||
                (getWidget().getRows() != null && getWidget().getRows().size() > 0);


        if (hasRows) {
            LinearLayout subWidgetLayout = new LinearLayout(context);
            subWidgetLayout.setOrientation(LinearLayout.VERTICAL);
            subWidgetLayout.setWeightSum(1);
            RelativeLayout.LayoutParams subWidgetLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The padding insets the rows inside the doubled stroke: a border width of 2 gives 4
            // px on each side.
            int margins = (int) (getWidget().getBorderWidth() * 2);
            subWidgetLayout.setPadding(margins, margins, margins, margins);
            subWidgetLayout.setLayoutParams(subWidgetLayoutParams);
            HomeScreenWidget tile = getWidget();

            Iterator<TileRow> rowIter;


            if (tile.getTileRowCollection() != null && tile.getTileRowCollection().size() > 0) {
                rowIter = tile.getTileRowCollection().iterator();
            } else if (tile.getRows() != null && tile.getRows().size() > 0) {
              rowIter = tile.getRows().iterator();
            } else {
                rowIter = Collections.emptyIterator();
            }

            // Only the very first subwidget of the tile gets the top corners rounded
            boolean firstSubWidget = true;
            while(rowIter.hasNext()) {
                TileRow row = rowIter.next();
                // Checked before the row's cells are read, this is true only for the final row. A
                // tile with one row is both first and last, so its cells can get all four corners
                // rounded.
                boolean lastRow = !rowIter.hasNext();

                LinearLayout transparentTableRow = new LinearLayout(context);
                subWidgetLayout.setWeightSum(1);
                transparentTableRow.setOrientation(LinearLayout.HORIZONTAL);
                // Row height is its scale times the tile height, truncated: 0.5 of a 300 px tile
                // gives 150 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) (row.getScaleHeight()
                        * tileHeight));
                transparentTableRow.setLayoutParams(params);
                Iterator<Subwidget> subIter;

                // Subwidgets follow the same preference as rows: the collection first, then the
                // list, then nothing.
                if (row.getSubwidgetCollection() != null
                        && row.getSubwidgetCollection().size() > 0) {
                    subIter = row.getSubwidgetCollection().iterator();
                } else if (row.getSubwidgets() != null && row.getSubwidgets().size() > 0) {
                    subIter = row.getSubwidgets().iterator();
                } else {
                    subIter = Collections.emptyIterator();
                }

                while (subIter.hasNext()) {
                    Subwidget subWidget = subIter.next();

                    // Adds Custom BG Color
                    if (StringUtils.isNotEmpty(subWidget.getBgRGBA())) {

                        // A subwidget's background colour is applied to the whole row, not only to
                        // its own cell. If several cells in one row have colours, the last one set
                        // wins.
                        int customBgColor = StringUtils.parseColor(subWidget.getBgRGBA());

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        int rounding = getWidget().getBorderRadius();
                        // GradientDrawable reads these as x and y radius pairs for top-left,
                        // top-right, bottom-right and bottom-left; all zero gives square corners.
                        float[] corners = new float[] {
                                0, 0,   // Top left radius in px
                                0, 0,   // Top right radius in px
                                0, 0,   // Bottom right radius in px
                                0, 0    // Bottom left radius in px
                        };
                        // firstSubWidget is true only for the tile's first cell. First row only:
                        // top corners rounded. Last row only: bottom corners. A single-row tile's
                        // first cell: all four corners.
                        if (lastRow && firstSubWidget) {
                            corners = new float[] {
                                    rounding, rounding, rounding, rounding,
                                    rounding, rounding, rounding, rounding
                            };
                        } else if (firstSubWidget) {
                            corners = new float[] {
                                    rounding, rounding, rounding, rounding,
                                    0, 0, 0, 0
                            };
                        } else if (lastRow) {
                            corners = new float[] {
                                    0, 0, 0, 0,
                                    rounding, rounding, rounding, rounding
                            };
                        }
                        gradientDrawable.setCornerRadii(corners);
                        gradientDrawable.setColor(customBgColor);
                        transparentTableRow.setBackground(gradientDrawable);
                            transparentTableRow.setOnTouchListener(new GradientColorTouchListener(
                                    String.format("#%08X", customBgColor)));
                        }

                    View view = null;

                    // Types 0 and 2 both give a text cell, and type 1 gives an image cell.
                    if (subWidget.getType() == 0) {
                        view = createSubwidgetView(context, subWidget);
                    } else if (subWidget.getType() == 1) {
                    	CustomRoundedImageView imageView = new CustomRoundedImageView(context);
                    	view = imageView;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                0,
                                TableRow.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = subWidget.getScaleWidth();
                        imageView.setLayoutParams(layoutParams);
                        imageView.setAdjustViewBounds(true);
                        imageView.setCropToPadding(true);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The image is capped at its row's height, and center-crop fills the
                        // weighted cell without distorting it.
                        imageView.setMaxHeight((int) (row.getScaleHeight() * tileHeight));

                        int rounding = getWidget().getBorderRadius();
                        // Uses the same first-subwidget and last-row rule as the background radii,
                        // so image corners follow the tile's rounded edge.
                        if (lastRow && firstSubWidget) {
                            imageView.setCornerRadius(rounding, rounding, rounding, rounding);
                        } else if (firstSubWidget) {
                            imageView.setCornerRadius(rounding, rounding, 0, 0);
                        } else if (lastRow) {
                            imageView.setCornerRadius(0, 0, rounding, rounding);
                        }

                        StringBuilder url = new StringBuilder();
                        // The URL is the grid's image base, a slash, then the subwidget's image
                        // name.
                        url.append(this.getGrid().getImageBaseUrl()).append("/").append(subWidget.getImageName());
                        imageLoader.displayImage(imageView,
                                url.toString(), imageOptions);
                    } else if (subWidget.getType() == 2) {
                        view = createSubwidgetView(context, subWidget);
                    }
                    transparentTableRow.addView(view);
                    // Cleared after the first cell is placed, so later cells round only by the
                    // last-row rule.
                    firstSubWidget = false;
                }
                subWidgetLayout.addView(transparentTableRow);
            }

            // The row stack is added after the caption, so it draws over it in the RelativeLayout.
            tableRow.addView(subWidgetLayout);
        }




        // The caller receives the root with its background, click listener and any rows attached.
        return tableRow;
    }
}

/*
 * Builds the view for a countdown tile as one RelativeLayout whose height and width weight come
 * from the base tile. Its layers are an optional background image, an optional bottom gradient, a
 * bottom-aligned horizontal strip of countdown cells, and an optional caption placed above that
 * strip. Children are added in that order, so later views draw over earlier ones. Each cell comes
 * from createCountdownView, which styles it from the widget's sub-widget colours and gives it the
 * widget's unix start and one time component. Cell rounding, the custom background with border,
 * touch colour feedback and the click listener are applied after the children are in place.
 */
package com.velnevio.mydefaultpname.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.velnevio.mydefaultpname.utils.duration.DaysComponent;
import com.velnevio.mydefaultpname.utils.duration.HoursComponent;
import com.velnevio.mydefaultpname.utils.duration.MinutesComponent;
import com.velnevio.mydefaultpname.utils.duration.SecondsComponent;
import com.velnevio.mydefaultpname.utils.duration.TimeComponent;
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.CountdownTextView;
import com.velnevio.nagc2018.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * CountdownTile shows a countdown to the widget's start time using CountdownTextViews,
 * with an optional background image, bottom gradient and caption.
 * */
public class CountdownTile extends BaseTile
{
    private com.velnevio.mydefaultpname.images.ImageLoader imageLoader =
            ImageLoaderFactory.create(0);

    public CountdownTile(HomeScreenGrid grid, HomeScreenWidget
            widget, Conference conference, int tileHeight,
                         TileActionFactory actionFactory) {
        super(grid, widget, conference, tileHeight, actionFactory);

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.build();
    }

    /**
     * Creates one countdown cell: a CountdownTextView that gets the unit label in day, the given
     * time component and unixStart. Its width is the countdown_textview_width dimension. The
     * spacer dimension is both the side margin and the vertical padding, so two neighbouring cells
     * sit two spacers apart. Text and background colours come from the widget's sub-widget
     * colours, with black and white passed as the second argument to parseColor.
     */
    private TextView createCountdownView(Context context, String day, TimeComponent timeComponent, long unixStart) {
        TextView view = new CountdownTextView(context, day, timeComponent, unixStart);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.countdown_textview_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        int spacer = (int) context.getResources().getDimension(R.dimen.spacer);
        textViewParams.setMargins(spacer,0,spacer,0);
        view.setLayoutParams(textViewParams);
        view.setPadding(0, spacer, 0, spacer);
        view.setTextColor(StringUtils.parseColor(getWidget().getSubWidgetFgColor(), Color.BLACK));
        view.setBackground(new ColorDrawable(StringUtils.parseColor(getWidget().getSubWidgetBgColor(), Color.WHITE)));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }

    /**
     * Builds a fresh root layout on every call and stores nothing on the tile. The lint
     * suppression relates to the touch listener set on the root near the end.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
	public View createView(Context context) {
        RelativeLayout tableRow = new RelativeLayout(context);
        // Without a label the root gets no content description.
        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
            tableRow.setContentDescription(getWidget().getAccessibilityLabel());
        }

        int tileHeight = (int) calculateTileHeight(context);
        // A width of 0 with a weight lets the TableRow share its width between tiles by weight, so
        // this tile's share comes from calculateWidth rather than a pixel size.
        TableRow.LayoutParams widgetParams = new TableRow.LayoutParams(0,
                tileHeight);
        widgetParams.weight = calculateWidth(context);
        tableRow.setLayoutParams(widgetParams);

        // The pixel width is passed to addImageView so the image can be sized to the tile.
        int tileWidth = calculateTileWidth(context);
        // Image
        if ((StringUtils.isNotEmpty(getWidget().getBgImage()))) {
            // Selecting which image based on phone or not
            if (!isLargeScreen(context) && StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage())) {
                // The phone image is only reachable inside the bgImage check. On a small screen
                // with bgImage empty and the phone image set, no image is added at all. The URL is
                // the grid's image base, a slash, then the file name.
                StringBuilder sb = new StringBuilder();
        sb.append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBackgroundPhoneImage());
                addImageView(tableRow, tileWidth, sb.toString(), false);
            } else {
                StringBuilder sb = new StringBuilder();
        // Large screens, and small screens without a phone image, use the general background
        // image.
        sb.append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBgImage());
                addImageView(tableRow, tileWidth, sb.toString(), false);
                }
            }

        // Overlay Gradient
        if (getWidget().isBgImageGradOn()) {
            // The gradient is aligned to the bottom of the tile and drawn above the image. Only
            // its two bottom corners use the border radius, so it follows the tile's rounded
            // bottom edge.
            RoundedImageView gradientView = new RoundedImageView(tableRow.getContext());
            RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradientView.setLayoutParams(gradientParams);
            gradientView.setImageDrawable(tableRow.getContext().getDrawable(R.drawable.bottom_gradient));
            gradientView.setScaleType(ImageView.ScaleType.FIT_XY);
            gradientView.setCornerRadius(0,0, getWidget().getBorderRadius(), getWidget().getBorderRadius());
            if (hasBorder()) {
              // Padding of twice the border width keeps the gradient inside the stroke, which is
              // drawn with the same getDoubleBorderWidth value when a custom background is set.
              int doubleBorder = (int) getDoubleBorderWidth();
              gradientView.setPadding(doubleBorder, doubleBorder, doubleBorder,doubleBorder);
            }
            tableRow.addView(gradientView);
        }
        // END Overlay Gradient

        LinearLayout countdownHolder = new LinearLayout(tableRow.getContext());
        // The caption refers to this id to place itself above the strip.
        countdownHolder.setId(R.id.countDownHolder);
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countdownHolder.setGravity(Gravity.CENTER_HORIZONTAL);
        // A triple-spacer bottom margin lifts the strip off the tile's bottom edge.
        int bottomMargin = tableRow.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
        countdownParams.setMargins(0,0,0, bottomMargin);
        countdownHolder.setLayoutParams(countdownParams);
        countdownHolder.setOrientation(LinearLayout.HORIZONTAL);


        // Records whether any unit was shown, so an empty strip can still keep its height.
        boolean addedTimeComponent = false;
        // Units are added left to right as days, hours, minutes, seconds. Each cell gets its own
        // component instance but the same unix start.
        if (getWidget().isDaysDisplayed()) {
            countdownHolder.addView(
                    createCountdownView(
                            countdownHolder.getContext(),
                            countdownHolder.getContext().getResources().getString(R.string.days),
                            new DaysComponent(), getWidget().getUnixStart()));
            addedTimeComponent = true;
        }

        if (getWidget().isHoursDisplayed()) {
            countdownHolder.addView(
                    createCountdownView(
                            countdownHolder.getContext(),
                            countdownHolder.getContext().getResources().getString(R.string.hours),
                            new HoursComponent(), getWidget().getUnixStart()));
            addedTimeComponent = true;
        }

        if (getWidget().isMinsDisplayed()) {
            countdownHolder.addView(createCountdownView(countdownHolder.getContext(), countdownHolder.getContext().getResources().getString(R.string.minutes), new MinutesComponent(), getWidget().getUnixStart()));
            addedTimeComponent = true;
        }

        if (getWidget().isSecsDisplayed()) {
            countdownHolder.addView(createCountdownView(countdownHolder.getContext(), countdownHolder.getContext().getResources().getString(R.string.seconds), new SecondsComponent(), getWidget().getUnixStart()));
            addedTimeComponent = true;
        }

        // If no time component is shown, add an invisible days view as a placeholder
        if (!addedTimeComponent) {
            // INVISIBLE, unlike GONE, still takes up space. The strip therefore keeps one cell's
            // height, and the caption anchored above it keeps its place even when no unit is
            // enabled.
            TextView invisibleDayPlaceHolder = createCountdownView(countdownHolder.getContext(), countdownHolder.getContext().getResources().getString(R.string.days), new DaysComponent(), getWidget().getUnixStart());
            invisibleDayPlaceHolder.setVisibility(View.INVISIBLE);
            countdownHolder.addView(invisibleDayPlaceHolder);
        }

        // Round mode 1 gives every cell the bottom-rounded drawable in the sub-widget background
        // colour. Any mode other than 1 or 2 keeps the flat ColorDrawable from
        // createCountdownView.
        if (1 == getWidget().getRoundMode()) {
            for (int i = 0; i < countdownHolder.getChildCount(); i++) {
                View child = countdownHolder.getChildAt(i);
                final GradientDrawable shape = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom);
                if (shape != null) {
                    shape.setColor(StringUtils.parseColor(getWidget().getSubWidgetBgColor(), Color.WHITE));
                    child.setBackground(shape);
                }
            }
        } else if (2 == getWidget().getRoundMode()
                && countdownHolder.getChildCount() > 0) {
            // Round mode 2 rounds only the outer ends: the first cell gets the bottom-left shape
            // and the last cell the bottom-right one. With a single cell, the right shape set
            // second replaces the left one. The child-count check guards getChildAt(0).
            View childZero = countdownHolder.getChildAt(0);
            final GradientDrawable shapeLeft = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_left);
            if (shapeLeft != null) {
                shapeLeft.setColor(StringUtils.parseColor(getWidget().getSubWidgetBgColor(), Color.WHITE));
                childZero.setBackground(shapeLeft);
            }
            View childRight = countdownHolder.getChildAt(countdownHolder.getChildCount() - 1);
            final GradientDrawable shapeRight = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_right);
            if (shapeRight != null) {
                shapeRight.setColor(StringUtils.parseColor(getWidget().getSubWidgetBgColor(), Color.WHITE));
                childRight.setBackground(shapeRight);
            }
        }
        // The strip is added after the image and gradient so it draws over them.
        tableRow.addView(countdownHolder);


        // Caption
        if (StringUtils.isNotEmpty(getWidget().getHeading())) {

            TextView caption = new TextView(tableRow.getContext());
            caption.setTextColor(StringUtils.parseColor(getWidget().getHeadingColor(), Color.BLACK));
            RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Places the caption directly above the countdown strip through its id.
            captionParams.addRule(RelativeLayout.ABOVE,
                    R.id.countDownHolder);

            // Only the exact lowercase strings left and right change the alignment. Null or any
            // other value stays centred, and equals on the literal avoids a null dereference.
            int captionJustification = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(getWidget().getHeadingJustification())) {
                captionJustification = Gravity.LEFT;
            } else if ("right".equals(getWidget().getHeadingJustification())) {
                captionJustification = Gravity.RIGHT;
            }

            // Top, null and unknown locations add no rule. Bottom aligns to the parent bottom, and
            // center adds vertical centring, where -1 is the value RelativeLayout treats as true.
            if ("top".equals(getWidget().getHeadingLocation())) {
                // Top placement needs no extra rule
            } else if ("bottom".equals(getWidget().getHeadingLocation())) {
                captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(getWidget().getHeadingLocation())) {
                captionParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            }

            // With the icon justified left or right, captionParams is replaced by new wrap-width
            // params beside the icon id. The ABOVE and location rules set earlier are therefore
            // dropped.
            if ("left".equals(getWidget().getIconJustification())) {
                captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
                captionParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
            } else if ("right".equals(getWidget().getIconJustification())) {
                captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
                captionParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
            }

            // Vertical centring is combined with the chosen horizontal gravity in every case.
            caption.setGravity(captionJustification | Gravity.CENTER_VERTICAL);
            caption.setLayoutParams(captionParams);
            caption.setId(R.id.homeScreenCaptionId);
            if(getWidget().isBold()) {
                // Both branches parse the heading as HTML; the bold branch wraps it in b tags
                // first.
                caption.setText(Html.fromHtml(new StringBuilder("<b>").append(getWidget().getHeading()).append("</b>").toString()));
            } else {
                caption.setText(Html.fromHtml(getWidget().getHeading()));
            }
            // The size is a fixed 42 raw pixels, not scaled by screen density.
            caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            if (getWidget().isHeadingShadow()){
                // A black shadow with a 25 px blur radius and a 10 px offset both down and right.
                caption.setShadowLayer(25, 10, 10, Color.BLACK);
            }
            tableRow.addView(caption);
        }

        // A custom background replaces the root background with a rounded rectangle using the
        // widget's border radius. When hasBorder is true it also gets a stroke twice the border
        // width.
        if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
            int customBgColor = StringUtils.parseColor(getWidget().getBgRGBA());

            final GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(getWidget().getBorderRadius());
            shape.setColor(customBgColor);
            if (hasBorder()) {
              shape.setStroke((int) getDoubleBorderWidth(), StringUtils.parseColor(getWidget().getBorderColor()));
            } 
            tableRow.setBackground(shape);
            // The touch listener gets the colour as eight hex digits, alpha first. For example,
            // opaque red 0xFFFF0000 is a negative int, and %08X formats it as #FFFF0000.
            tableRow.setOnTouchListener(new GradientColorTouchListener(
                    String.format("#%08X", customBgColor)));
        }

        // Listener
        tableRow.setOnClickListener(widgetListener.createClickListener(getWidget()));

        // The caller receives the fully assembled root with its click listener attached.
        return tableRow;
    }

}

/*
 * Builds the view for one home-screen tile: a RelativeLayout sized as a weighted TableRow cell,
 * holding an optional background image, an optional icon, a strip of up to three hero images and
 * an optional HTML heading. The constructor prepares exact-scale image options that every image
 * load in the tile shares. createView composes the layout, and createHeroImage makes each square
 * hero image. Placement relies on view ids: the heading anchors to the icon and to the image
 * strip, and the icon anchors to the heading. In phone portrait only the first hero image is
 * shown.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnevio.mydefaultpname.utils.ui.GradientColorTouchListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Suppresses warnings for FILL_PARENT and the single-argument Html.fromHtml used below.
 */
@SuppressWarnings("deprecation")
public class HeroTile extends BaseTile {

    /**
     * One loader serves the icon and all hero images of this tile.
     */
    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions imageOptions;

    public HeroTile(final HomeScreenGrid grid, final HomeScreenWidget widget,
            final Conference conference, final int cellWidth, final TileActionFactory factory) {

        super(grid, widget, conference, cellWidth, factory);

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        // EXACTLY scales each decoded image to the target view size.
        builder.imageScaleType(ImageScaleType.EXACTLY);
        imageOptions = builder.build();
    }

    /**
     * Makes a square view of size by size pixels that is centre-cropped, loading base URL + "/" +
     * imageUrl; a size of 120 gives a 120x120 view.
     */
    private View createHeroImage(Context context, String imageUrl, int size) {
        CustomRoundedImageView heroC = new CustomRoundedImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                size, size);

        heroC.setLayoutParams(lp);
        heroC.setMaxWidth(size);
        heroC.setAdjustViewBounds(true);
        heroC.setCropToPadding(true);
        heroC.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageLoader.displayImage(heroC, getGrid().getImageBaseUrl() + "/" + imageUrl, imageOptions);

        return heroC;
    }

    @Override
    public View createView(final Context context) {
        RelativeLayout rl = new RelativeLayout(context);

        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
            rl.setContentDescription(getWidget().getAccessibilityLabel());
        }
        // Starts from the tile height computed by the base class; the wrap case below may replace
        // it.
        int height = (int) calculateTileHeight(context);
        
        // Wrap height applies only when a background image applies, the heading is exactly "" (a
        // null heading does not qualify), the tile spans the full width and rescaling is allowed;
        // the image then decides the tile's height.
        boolean requireWrapHeight = (StringUtils.isNotEmpty(getWidget().getBgImage()) || 
                (!isLargeScreen(context) && StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage()))) &&
                "".equals(getWidget().getHeading()) && 
                isFullWidth(context) && 
                getWidget().isImageRescaleToFullScreenAllowed();
                
        if (requireWrapHeight) {
            height = LayoutParams.WRAP_CONTENT;
        }
        
        // Zero width with a weight makes the tile take its share of the table row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, height);    
        params.weight = calculateWidth(context);
        rl.setLayoutParams(params);
        
        int width = calculateTileWidth(context);

        // The phone background is used only when bgImage is also set: bgImage plus a phone image
        // on a small screen shows the phone image, while a phone image alone shows nothing.
        if (StringUtils.isNotEmpty(getWidget().getBgImage())) {
            if (!isLargeScreen(context) && StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage())) {
                addImageView(rl, width, new StringBuilder().append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBackgroundPhoneImage()).toString(), false);
            } else {
                addImageView(rl, width, new StringBuilder().append(getGrid().getImageBaseUrl()).append("/").append(getWidget().getBgImage()).toString(), false);
            }
        }
        RelativeLayout.LayoutParams lp;

        CustomRoundedImageView imgV = null;
        if (StringUtils.isNotEmpty(getWidget().getIconName())) {
            imgV = new CustomRoundedImageView(rl.getContext());

            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Margins and padding here are raw pixel values, smaller on small screens with extra
            // inner padding.
            if (!rl.getContext().getResources().getBoolean(R.bool.islarge)) {
                lp.setMargins(10, 10, 10, 10);
                imgV.setPadding(30, 30, 30, 30);
            } else {
                lp.setMargins(5, 10, 5, 0);
            }
            imgV.setLayoutParams(lp);
            imgV.setMaxWidth(width);
            imgV.setAdjustViewBounds(true);
            imgV.setCropToPadding(true);

            imageLoader.displayImage(imgV, getGrid().getImageBaseUrl() + "/" + getWidget().getIconName(), imageOptions);

            // The icon carries its own id, so the heading's RIGHT_OF or LEFT_OF rules can anchor
            // to it.
            imgV.setId(R.id.homeScreenIconId);
            rl.addView(imgV);
        }

        // The strip is as tall as the tile and sits on the right unless the justification is
        // exactly "left".
        RelativeLayout.LayoutParams imagesLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        imagesLayout.addRule((StringUtils.isNotEmpty(getWidget().getImageJustification()) && getWidget().getImageJustification().equals("left")) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(imagesLayout);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // This id lets the heading be placed beside the strip.
        container.setId(R.id.heroIconHolderId);

        if (StringUtils.isNotEmpty(getWidget().getHeroImage1())) {
            container.addView(createHeroImage(context, getWidget().getHeroImage1(), height));
        }

        // Phone means a non-large screen in portrait; only then are the second and third hero
        // images left out.
        boolean isPhone = !context.getResources().getBoolean(R.bool.islarge) &&
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPhone) {
            if (StringUtils.isNotEmpty(getWidget().getHeroImage2())) {
                container.addView(createHeroImage(context, getWidget().getHeroImage2(), height));
            }
            if (StringUtils.isNotEmpty(getWidget().getHeroImage3())) {
                container.addView(createHeroImage(context, getWidget().getHeroImage3(), height));
            }
        }

        if (StringUtils.isNotEmpty(getWidget().getHeading())) {
            
            final TextView heading = new TextView(rl.getContext());

            if (StringUtils.isNotEmpty(getWidget().getHeadingColor())) {
                // A malformed colour keeps the default text colour.
                heading.setTextColor(StringUtils.parseColor(getWidget().getHeadingColor(), heading.getCurrentTextColor()));
            }
            // Font size is applied in sp units.
            heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, calculateFontSize(rl.getContext(), getWidget(), false));

            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            // Centred unless the justification is exactly "left" or "right".
            int gravity = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(getWidget().getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }

            // "top" adds no rule because RelativeLayout places children at the top by default.
            if ("top".equals(getWidget().getHeadingLocation()))
            {
            }
            else if ("bottom".equals(getWidget().getHeadingLocation()))
            {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else if ("center".equals(getWidget().getHeadingLocation()))
            {
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            // Widgets taller than 2 height units get a 5-pixel margin around the heading.
            if (getWidget().getHeight(isPhoneScreen(rl.getContext())) > 2) {
                lp.setMargins(5, 5, 5, 5);
            }

            // An icon justification of "left" or "right" replaces lp, so the location rule and
            // margins set above are not kept, and the heading sits beside the icon, centred
            // vertically.
            if ("left".equals(getWidget().getIconJustification())) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                gravity |= Gravity.CENTER_VERTICAL;
            } else if ("right".equals(getWidget().getIconJustification())) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                gravity |= Gravity.CENTER_VERTICAL;
            }
            heading.setGravity(gravity);
            
            if (imgV != null) {
                RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) imgV.getLayoutParams();
                // These rules stack the icon below or above the heading according to the heading
                // location.
                if ("top".equals(getWidget().getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(getWidget().getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    // A bottom heading keeps a spacer-sized gap from the bottom edge.
                    int spaceBottomMargin = heading.getContext().getResources().getDimensionPixelSize(R.dimen.spacer);
                    lp.bottomMargin = spaceBottomMargin;
                } else if ("center".equals(getWidget().getHeadingLocation())) {
                    // a centered heading needs no extra rule on the icon
                }
            }

            heading.setLayoutParams(lp);
            // The caption id is what the icon rules above and below refer to.
            heading.setId(R.id.homeScreenCaptionId);
            
            // Bold wraps the heading in a b tag before HTML parsing, so the heading text may carry
            // its own markup.
            if (getWidget().isBold()) {
                heading.setText(Html.fromHtml(new StringBuilder().append("<b>").append(getWidget().getHeading()).append("</b>").toString()));
            } else {
                heading.setText(Html.fromHtml(getWidget().getHeading()));
            }

            // All three images are checked even on a phone, so the heading still moves beside the
            // strip when only the second or third image is set.
            final boolean hasHeroImages = StringUtils.isNotEmpty(getWidget().getHeroImage1()) || StringUtils.isNotEmpty(getWidget().getHeroImage2()) || StringUtils.isNotEmpty(getWidget().getHeroImage3());
            
            if (hasHeroImages) {
                // The heading goes on the opposite side of the strip: right of it when the images
                // are on the left.
                int position = (StringUtils.isNotEmpty(getWidget().getImageJustification()) && getWidget().getImageJustification().equals("left")) ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF;
                ((RelativeLayout.LayoutParams) heading.getLayoutParams()).addRule(position, container.getId());
            }
            rl.addView(heading);
        }

        // The strip is added after the heading; RelativeLayout resolves rules by id, so the order
        // in which children are added does not break the anchors.
        rl.addView(container);

        // findViewById returns the icon by its own id, and the icon is placed above the heading.
        if (StringUtils.isNotEmpty(getWidget().getIconName()) && StringUtils.isNotEmpty(getWidget().getHeading())) {
            ((RelativeLayout.LayoutParams) rl.findViewById(R.id.homeScreenIconId).getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }

        // Background colour, rounded corners and border are drawn only when bgRGBA is set, and
        // only then is the touch listener attached.
        if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {

            int bgColor = StringUtils.parseColor(getWidget().getBgRGBA());

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(getWidget().getBorderRadius());
            gradientDrawable.setColor(bgColor);

            if (StringUtils.isNotEmpty(getWidget().getBorderColor()) && getWidget().getBorderWidth() > 0) {
                // Border width is doubled, so a border width of 1.5 gives a 3-pixel stroke.
                int width2 = (int) (getWidget().getBorderWidth() * 2.0);
                int color = StringUtils.parseColor(getWidget().getBorderColor());
                gradientDrawable.setStroke(width2, color);
            }
            rl.setBackground(gradientDrawable);
            // The colour is passed as eight hex digits; 0xFF336699 becomes "#FF336699".
            rl.setOnTouchListener(new GradientColorTouchListener(String.format("#%08X", bgColor)));
        }
        // Every tile gets a click listener, whether or not it has a background.
        rl.setOnClickListener(widgetListener.createClickListener(getWidget()));
        return rl;
    }

}

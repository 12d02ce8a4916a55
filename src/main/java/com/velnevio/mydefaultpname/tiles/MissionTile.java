/*
 * Builds a home-screen tile that lists missions from the conference config. createView sets a
 * background image or color, parses the missions JSON into a MissionList, and adds one clickable
 * row per non-null mission to a vertical list. Rows share the list's height by weight, sized so
 * the widget's maximum row count fills it, or one fewer on a phone in landscape. Each row shows
 * the mission icon, loaded with the cached imageOptions built in the constructor, plus its short
 * and full titles. A tap opens that mission through MissionClickListener.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionList;
import com.velnevio.mydefaultpname.utils.ui.ColorOnTouchListener;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class MissionTile extends BaseTile {

    private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions imageOptions;

    public MissionTile(HomeScreenGrid grid, HomeScreenWidget widget,
            Conference config, int heightWeight,
            TileActionFactory tileActionFactory) {
        super(grid, widget, config, heightWeight, tileActionFactory);

        // Icons are decoded at a power-of-two sample size and cached in memory and on disk; these
        // options go with every icon load in createView.
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
    }

    @Override
    public View createView(Context context) {
        RelativeLayout missionsTile = new RelativeLayout(context);

        // Set accessibility label.
        if (StringUtils.isNotEmpty(getWidget().getAccessibilityLabel())) {
            missionsTile.setContentDescription(getWidget()
                    .getAccessibilityLabel());
        }
        float tileHeight = calculateTileHeight(context);
        float tileWeight = calculateWidth(context);

        TableRow.LayoutParams tileLP = new TableRow.LayoutParams(0,
                (int) tileHeight);
        tileLP.weight = tileWeight;
        missionsTile.setLayoutParams(tileLP);
        int width = calculateTileWidth(context);
        if (StringUtils.isNotEmpty(getWidget().getBgImage())) {
            // The phone image is only considered when a main background image is also set. On a
            // non-large screen with "a.png" as main and "b.png" as phone image, the URL is the
            // base URL plus "/b.png"; large screens, or an empty phone name, use "/a.png". With no
            // main image the tile falls back to the RGBA color, even if a phone image exists.
            if (!isLargeScreen(context)
                    && StringUtils.isNotEmpty(getWidget().getBackgroundPhoneImage())) {
                StringBuilder sb = new StringBuilder();
                sb.append(getGrid().getImageBaseUrl()).append("/");
                addImageView(missionsTile, width, sb
                        .append(getWidget().getBackgroundPhoneImage())
                        .toString(), false);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(getGrid().getImageBaseUrl()).append("/");
                addImageView(missionsTile, width, sb.append(
                        getWidget().getBgImage()).toString(), false);
            }
        } else if (StringUtils.isNotEmpty(getWidget().getBgRGBA())) {
            int bgColor = StringUtils.parseColor(getWidget()
                    .getBgRGBA());
            missionsTile.setBackground(new ColorDrawable(bgColor));
            missionsTile.setOnTouchListener(new ColorOnTouchListener(String
                    .format("#%08X", bgColor)));
        }
        // The missions JSON is parsed again on every createView call.
        MissionList missionList = MissionList.fromJson(SessionManager.getConfig().getMissions());

        RelativeLayout.LayoutParams missionListLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        missionListLP.setMargins(15, 5, 15, 5);

        LinearLayout missionsList = new LinearLayout(
                missionsTile.getContext());
        missionsList.setOrientation(LinearLayout.VERTICAL);
        missionsList.setLayoutParams(missionListLP);
        // With a weight sum of 1.0 and rows of height 0, each row's height is its weight's share
        // of the list height.
        missionsList.setWeightSum(1.0f);

        Resources r = missionsTile.getResources();
        int spacer = r.getDimensionPixelSize(R.dimen.spacer);
        int defBlackColor = r.getColor(R.color.black);
        float textSizeShort = r
                .getDimension(R.dimen.mission_tile_short_text);
        float textSize = r.getDimension(R.dimen.mission_tile_text);

        // A null list, null items or an empty item list all leave the mission list without rows,
        // though it is still added to the tile.
        if (missionList != null) {
            if (missionList.getItems() != null) {
                if (missionList.getItems().size() > 0) {

                    for (Mission v : missionList.getItems()) {

                        if (v == null) {
                            continue;
                        }

                        RelativeLayout missionRow = new RelativeLayout(
                                missionsList.getContext());

                        // Phones in landscape show one row fewer.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                1.0f / (isLargeScreen(missionsList.getContext())
                                        || !StringUtils.isLandscape(missionsList.getContext())
                                        ? getWidget().getMaxRows() : getWidget().getMaxRows() - 1));

                        // Each row's weight is 1/maxRows: with maxRows 4, that is 0.25, so four
                        // rows fill the list, and on a landscape phone it is 1/3, so three rows
                        // do.
                        missionRow.setLayoutParams(lp);
                        missionRow.setPadding(spacer, spacer * 2, spacer,
                                spacer * 2);
                        ImageView missionIcon = new ImageView(
                                missionsList.getContext());

                        // Generated ids let this row's title rules point at this icon, and they
                        // differ from row to row.
                        missionIcon.setId(View.generateViewId());
                        missionIcon
                                .setLayoutParams(new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT));

                        // With WRAP_CONTENT width and the row's full height, adjustViewBounds lets
                        // the icon's width follow the image's aspect ratio.
                        missionIcon.setAdjustViewBounds(true);
                        missionIcon.setCropToPadding(true);

                        // Icon URLs use the mission list's own base URL, not the grid's image base
                        // URL used for the background.
                        imageLoader.displayImage(missionIcon, missionList.getBaseUrl() + "/"
                                + v.getIcon(), imageOptions);
                        missionRow.addView(missionIcon);

                        // The full title is shown only inside this branch, so a mission without a
                        // short title shows just its icon.
                        if (StringUtils.isNotEmpty(v.getShortTitle())) {
                            TextView missionTitleShort = new TextView(
                                    missionsTile.getContext());

                            // The short title is wrapped in <b> tags and parsed as HTML, so it
                            // renders bold and any markup in it is interpreted as well.
                            missionTitleShort.setText(Html
                                    .fromHtml(String.format("<b>%s</b>",
                                            v.getShortTitle())));

                            missionTitleShort.setId(View.generateViewId());
                            RelativeLayout.LayoutParams missionTitleShortLP = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                            missionTitleShortLP.addRule(
                                    RelativeLayout.RIGHT_OF,
                                    missionIcon.getId());
                            missionTitleShort.setPadding(spacer, 0, 0, 0);
                            missionTitleShort.setLayoutParams(missionTitleShortLP);
                            // A color is set only when the widget supplies one, with black passed
                            // to parseColor as the fallback; otherwise the TextView keeps its
                            // default color.
                            if (StringUtils.isNotEmpty(getWidget().getShortTitleTextColor())) {
                                missionTitleShort.setTextColor(StringUtils.parseColor(
                                        getWidget().getShortTitleTextColor(), defBlackColor));
                            }
                            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the
                            // size from being scaled a second time.
                            missionTitleShort.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, textSizeShort);
                            missionRow.addView(missionTitleShort);

                            if (StringUtils.isNotEmpty(v.getTitle())) {
                                TextView missionTitle = new TextView(
                                        missionsTile.getContext());
                                missionTitle.setText(v.getTitle());

                                RelativeLayout.LayoutParams missionTitleLP = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                                missionTitleLP.addRule(
                                        RelativeLayout.RIGHT_OF,
                                        missionIcon.getId());

                                // Stacks the full title under the short title, both to the right
                                // of the icon.
                                missionTitleLP.addRule(
                                        RelativeLayout.BELOW,
                                        missionTitleShort.getId());

                                missionTitle.setPadding(spacer, 0, 0, 0);
                                if (StringUtils.isNotEmpty(getWidget().getTitleTextColor())) {
                                    missionTitle.setTextColor(StringUtils.parseColor(getWidget().getTitleTextColor(), defBlackColor));
                                }
                                missionTitle.setLayoutParams(missionTitleLP);
                                missionTitle.setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX, textSize);
                                missionRow.addView(missionTitle);
                            }
                        }

                        // Each row is its own tap target; the tile itself gets no click listener.
                        missionRow.setOnClickListener(new MissionClickListener(
                                this, v));
                        missionsList.addView(missionRow);
                    }
                }
            }
        }

        missionsTile.addView(missionsList);

        return missionsTile;
    }
}

/*
 * load first asks choose for a banner, then takes the landscape or portrait path for the current
 * orientation. It prefixes imageBaseUrl and hands the result to the image loader. The brickwall's
 * bottom padding is only set once the loader reports that the image has loaded.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.DefaultImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.tiles.TileTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows a grid's sticky banner in the image view that sits over the bottom of the brickwall, and
 * pads the brickwall by the banner's height so its last tiles can be scrolled clear of it.
 * With sunrise/sunset enabled the first banner shows by day (6:00 to 18:00) and the second by
 * night; otherwise the first banner shows.
 */
public class StickyBannerLoader {

    private static final int SUNRISE_HOUR = 6;
    private static final int SUNSET_HOUR = 18;

    private final Activity activity;
    private final ImageLoader imageLoader;
    private final String imageBaseUrl;
    private final AccountDetails account;
    private final TileTracker tracker;
    private final StickyBannerSettings settings;

    public StickyBannerLoader(Activity activity, ImageLoader imageLoader, String imageBaseUrl,
            AccountDetails account, TileTracker tracker, StickyBannerSettings settings) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.imageBaseUrl = imageBaseUrl;
        this.account = account;
        this.tracker = tracker;
        this.settings = settings;
    }

    public void load(final ImageView bannerView, StickyBanners banners, final TableLayout brickwall) {
        StickyBanner banner = choose(banners);
        String image = banner == null ? null
                : StringUtils.isLandscape(activity) ? banner.getLandImage() : banner.getPortImage();
        // Having no banner and having a banner without an image for this orientation end the same
        // way: the view goes away and the bottom padding drops to 0, so no gap is kept for it.
        if (StringUtils.isEmpty(image)) {
            bannerView.setVisibility(View.GONE);
            brickwall.setPadding(brickwall.getPaddingLeft(), brickwall.getPaddingTop(),
                    brickwall.getPaddingRight(), 0);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        if (tracker != null) {
            tracker.trackStickyBannerViewed(banner);
        }
        imageLoader.displayImage(bannerView, imageBaseUrl + "/" + image, new DefaultImageLoader() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Posted rather than read at once, so the height is taken on a later turn of the
                // UI thread, after the view has had a chance to lay out with the new bitmap. If
                // loading never completes, the padding keeps its earlier value.
                bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        brickwall.setPadding(brickwall.getPaddingLeft(), brickwall.getPaddingTop(),
                                brickwall.getPaddingRight(), bannerView.getHeight());
                    }
                });
            }
        });
    }

    /** The stored banners (or the parsed ones), picked by the time of day when enabled. */
    StickyBanner choose(StickyBanners banners) {
        // Copied into a list because a ForeignCollection cannot be read by index. The stored
        // collection wins: when it is present but empty, the parsed banners are not tried and null
        // comes back.
        List<StickyBanner> list = new ArrayList<StickyBanner>();
        if (banners.getBannerCollection() != null) {
            list.addAll(banners.getBannerCollection());
        } else if (banners.getBanners() != null) {
            list.addAll(banners.getBanners());
        }
        if (list.isEmpty()) {
            return null;
        }
        // Needs two banners, since night reads index 1; a single banner shows at all hours and any
        // banner past the second never shows. Hour 17 passes the test and gives banner 0; hour 18
        // or hour 5 gives banner 1.
        if (settings != null && settings.isSunriseSunsetEnabled() && list.size() > 1) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= SUNRISE_HOUR && hour < SUNSET_HOUR ? list.get(0) : list.get(1);
        }
        return list.get(0);
    }
}

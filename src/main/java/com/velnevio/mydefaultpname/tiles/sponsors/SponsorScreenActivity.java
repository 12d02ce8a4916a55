/*
 * Plays a stored sponsor screen as a timed slideshow. onCreate looks up the HomeScreenWidget by
 * the intent's internal id, copies its screen's stored pages, wires tap and fling gestures on the
 * image, and calls showPage(0). showPage restyles the views for one page, picks its image, records
 * start time and duration, and schedules tick. Every 50 ms, tick either updates the progress bar
 * or advances; advancing past the last page finishes the activity. pageIndex, pageStart,
 * pageDuration and currentImage are read and written only on the main thread.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetDao;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The sponsor screen of a home tile (extra homeScreenWidgetId, the widget's internal id): its
 * pages one after another, each for its timeInterval seconds, with a progress bar when the page
 * has one enabled. Each page shows one of its images, picked at random weighted by chanceMult;
 * tapping it opens its web link, a fling moves on when the page allows it. The screen closes
 * after the last page.
 */
public class SponsorScreenActivity extends BaseEventActivity {

    /**
     * Period of the progress refresh and the granularity of page changes: a page can run up to
     * about 50 ms past its duration.
     */
    private static final long TICK_MS = 50L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<SponsorScreenWidget> pages = new ArrayList<SponsorScreenWidget>();
    private SponsorScreen screen;
    /**
     * -1 until the first page is shown; the fling handler checks its bounds against this.
     */
    private int pageIndex = -1;
    private long pageStart;
    private long pageDuration;

    private View rootLayout;
    private CustomRoundedImageView adImage;
    private ProgressBar progressBar;
    private TextView indexView;
    private GestureDetector gestureDetector;

    /**
     * Runs on the main looper. With a max of 1000, at 1500 ms elapsed of a 3000 ms page, the bar
     * shows 1500*1000/3000 = 500.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - pageStart;
            if (elapsed >= pageDuration) {
                showPage(pageIndex + 1);
            } else {
                // The product is computed in long before dividing, so the per-mille value is exact
                // to the millisecond.
                progressBar.setProgress((int) (elapsed * progressBar.getMax() / pageDuration));
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * onCreate relies on these views being set once super.onCreate returns, before it wires the
     * image touch listener and calls showPage.
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.sponsor_screen);
        rootLayout = findViewById(R.id.root_layout);
        adImage = (CustomRoundedImageView) findViewById(R.id.ad_iv);
        progressBar = (ProgressBar) findViewById(R.id.ad_progress);
        indexView = (TextView) findViewById(R.id.current_index_tv);
        // A range of 1000 gives tick per-mille resolution.
        progressBar.setMax(1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QueryParams params = new QueryParams();
        // A missing extra looks up -1; if no widget matches, screen stays null, pages stays empty,
        // and showPage(0) finishes the activity at once.
        params.put("internalId", String.valueOf(getIntent().getIntExtra("homeScreenWidgetId", -1)));
        HomeScreenWidget widget = new HomeScreenWidgetDao(this).findFirst(params);
        screen = widget == null ? null : widget.getScreen();
        if (screen != null && screen.getWidgetsCollection() != null) {
            pages.addAll(screen.getWidgetsCollection());
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for GestureDetector to go on reporting this
                // touch's tap or fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                openLink();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are ignored unless the current page has flickEnabled; the bounds check
                // covers the index before the first page.
                if (pageIndex >= 0 && pageIndex < pages.size() && pages.get(pageIndex).isFlickEnabled()) {
                    showPage(pageIndex + 1);
                    return true;
                }
                return false;
            }
        });
        adImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        showPage(0);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none runs after the activity is destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    private SponsorScreenImageSet currentImage;

    void showPage(int index) {
        // Cancels the previous page's tick first, so a fling never leaves two ticks running.
        handler.removeCallbacks(tick);
        if (index >= pages.size()) {
            finish();
            return;
        }
        pageIndex = index;
        SponsorScreenWidget page = pages.get(index);
        rootLayout.setBackgroundColor(StringUtils.parseColor(page.getBgRGBA()));
        indexView.setText((index + 1) + "/" + pages.size());

        // Copied into a list because pickImage indexes it; a page without stored images gives null
        // and a blank image.
        currentImage = pickImage(new ArrayList<SponsorScreenImageSet>(page.getImageSet()));
        if (currentImage != null) {
            adImage.applyFitMode(currentImage.getFitMode());
            adImage.setContentDescription(currentImage.getAccessibilityLabel());
            String image = StringUtils.isLandscape(this) ? currentImage.getLandImage() : currentImage.getPortImage();
            // screen is non-null here, since pages can only be non-empty when it was found;
            // orientation picks the landscape or portrait file.
            imageCache.displayImage(adImage, screen.getImageUrl() + "/" + image);
        } else {
            adImage.setImageDrawable(null);
        }

        SponsorScreenProgress progress = page.getProgress();
        if (progress != null && progress.isEnabled()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getProgressDrawable().setTint(StringUtils.parseColor(progress.getFgRGBA()));
            progressBar.setBackgroundColor(StringUtils.parseColor(progress.getBgRGBA()));
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // Each page starts its bar at zero, including when the bar is hidden.
        progressBar.setProgress(0);

        pageStart = System.currentTimeMillis();
        // Seconds to milliseconds, rounded, at least 1 ms so tick never divides by zero: 2.5 gives
        // 2500, while 0 or a negative value gives 1.
        pageDuration = Math.max(1L, Math.round(page.getTimeInterval() * 1000));
        handler.postDelayed(tick, TICK_MS);
    }

    /** One image set, at random weighted by chanceMult (equal chances when none has a weight). */
    SponsorScreenImageSet pickImage(List<SponsorScreenImageSet> images) {
        if (images.isEmpty()) {
            return null;
        }
        float total = 0f;
        for (SponsorScreenImageSet set : images) {
            // Negative weights count as zero.
            total += Math.max(0f, set.getChanceMult());
        }
        if (total <= 0f) {
            return images.get(random.nextInt(images.size()));
        }
        // Example: weights 1 and 3 give a total of 4. A pick of 2.2 minus 1 is 1.2, not below 0;
        // minus 3 is -1.8, so the second set wins, with a 3 in 4 chance overall.
        float pick = random.nextFloat() * total;
        for (SponsorScreenImageSet set : images) {
            pick -= Math.max(0f, set.getChanceMult());
            if (pick < 0f) {
                return set;
            }
        }
        // Covers float rounding, where pick can end at zero or just above it after the last
        // subtraction; the last set is returned then.
        return images.get(images.size() - 1);
    }

    private void openLink() {
        // Taps with no image or an empty link do nothing.
        if (currentImage == null || StringUtils.isEmpty(currentImage.getWebLink())) {
            return;
        }
        // The image's externalLink flag decides between the external opener and the in-app web
        // view.
        if (currentImage.isExternalLink()) {
            Navigator.openUrlExternal(this, currentImage.getWebLink());
        } else {
            Navigator.openWebView(this, currentImage.getWebLink(), false);
        }
    }
}

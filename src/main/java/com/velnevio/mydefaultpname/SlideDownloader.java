package com.velnevio.mydefaultpname;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * Display and manage the slide download popup.
 *
 * Downloads the slides of a presentation in reverse order (slideCount->1) and displays
 * the current slide downloading/count.
 */
public class SlideDownloader extends BaseEventActivity {

    //The image view to display the thumbnail
    ImageView thumbnailView = null;

    //The text saying Downloading slide x/y
    TextView statusText = null;

    //The slide that is currently being downloaded/displayed
    int currentSlide = 1;

    /**
     * Shared by every slide request and by the failed-slide retry in queueMissingSlides, so each
     * load caches to disk and falls back to the noslides image.
     */
    ImageOptions displayOptions;

    //The number of slides to download for the current presentation
    int slideCount = 0;

    //The receiver to detect wifi state changes while the popup is showing.
    BroadcastReceiver wifiReceiver = null;

    /**
     *
     * Destroys the current activity on back pressed.
     */
    @Override
    public void onBackPressed() {
    	// Cancels only the thumbnail display; slide loads already queued keep running, and the
    	// stopped flag keeps their callbacks from moving on.
    	imageCache.cancelDisplayTask(thumbnailView);
        super.onBackPressed();
        stopped = true;
    }


    @Override
    protected void initContent() {

    }

    // Flag for if loading slides has been stopped by user or complete
    private volatile boolean stopped = false;

    // Flag for if loading slides failed
    private volatile boolean loadFailed = false;

    // Flag for if using updated slides
    private boolean updatedSlides = false;

    private PresentationManager presentationManager = null;

    private Presentation presentation = null;

    private int speakerId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the intent is read, since findPresentation below depends on it.
        presentationManager = new PresentationManager(getApplicationContext(), getConference());

        updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);

        // If using wifi only then register a listener to abort if disconnected.
        if (getSettingsInfo().isWifiOnly()) {
            // Without wifi the cache is stopped and cleared and the activity finishes, skipping
            // the rest of onCreate.
            if (!StringUtils.isWifiConnected(this)) {

                imageCache.stop();
                imageCache.clear();
                StringUtils.showMessage(this, "No Wifi", "There is no wifi available.  Please try again later.");
                finish();
                return;
            }
            wifiReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!StringUtils.isWifiConnected(SlideDownloader.this)) {
                        abortOnNoWifi(SlideDownloader.this);
                    }
                }
            };
            final IntentFilter intentFilter = new IntentFilter();
            // Any change in the supplicant connection wakes the receiver; it only aborts if wifi
            // is now actually disconnected.
            intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        }

        // Keeps the screen on so a long slide download is not broken off when the device sleeps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.thumbnail_download_popup);

        presentation = presentationManager.getPresentation(getIntent().getStringExtra("presentationID"));
        speakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);

        // Users without slide access or the right unlock code are limited to a single slide, so
        // slideCount below becomes 1.
        if(!EventHelper.canAccessSlides(presentation) || !presentation.userHasCorrectUnlockCode()) {
            presentation.getPresentationData().getSlideSpeakerDataForSpeaker(speakerId).setSlideCount(1);
        }

        slideCount = presentation.getSlidesCount(updatedSlides, speakerId);

        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        statusText = (TextView) findViewById(R.id.retrieving_thumbnails);
        currentSlide = 1;
        statusText.setText("Downloading slide " + currentSlide + "/" + presentation.getSlidesCount(updatedSlides, speakerId));

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        builder.showImageOnFail(R.drawable.noslides);
        displayOptions = builder.build();

        imageCache.displayImage(thumbnailView, presentation.getThumbnailURL(), displayOptions);

        // Download slides from the last one back
        for(int i = slideCount; i > 0; i--) {
            Log.d("Slide Downloading: ", presentation.getFilenameURL(i+"", updatedSlides, speakerId));
            imageCache.loadImage(presentation.getFilenameURL(i+"", updatedSlides, speakerId), displayOptions, imageListener);
        }
    }

    /**
     * Every completed load adds one to currentSlide until it equals slideCount. After that a
     * completion triggers the missing-slide check, and the slide browser opens only once every
     * slide file is in the disk cache.
     */
    ImageLoadListener imageListener = new ImageLoadListener(){

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

            // Toggle screen
            setTurnScreenOn(false);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            //Toggle screen
            setTurnScreenOn(false);

            //IF loading hasn't been stopped (back), then incrememnt the slide number.
            if(!stopped) {

                //If the current slide is the total slide count, then show the slides and hide the popup
                if (currentSlide == slideCount) {
                	
                	//When all slides are loaded, check to see if any are missing.  
                	//Do this to queue up those that failed to load.
                	boolean allLoaded = queueMissingSlides(SlideDownloader.this, speakerId);
                	
                	//If all slides have loaded, then go to the slide browser
                	if(allLoaded) {
                        // get slidesVersion
                        int slideVersion = presentation.getSlideVersionForSpeaker(speakerId);

                        // now can start activity
                        Intent intent = new Intent(SlideDownloader.this, SlideShowActivity.class);
                        intent.putExtra("presentationID", presentation.getId());
                        intent.putExtra("updatedSlides", updatedSlides);
                        intent.putExtra("optionExtra", getIntent().getIntExtra("optionExtra",0));
                        intent.putExtra("selectedSpeakerIDExtra", speakerId);
                        intent.putExtra("slideVersionExtra", slideVersion);
                        startActivity(intent);
                        finish();
                	}

                } else {
                    thumbnailView.setImageBitmap(loadedImage);
                    statusText.setText("Downloading slide " + (++currentSlide) + "/" + presentation.getSlidesCount(updatedSlides, speakerId));
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, final FailReason failReason) {
            StringUtils.logError("Image failed to load: " + imageUri);

            //Toggle screen
            setTurnScreenOn(false);
            // Drops the failed URI from the cache so a later attempt fetches it again.
            ImageCache.remove(imageUri);

            // Only the first failure reports and finishes; later failures from the same batch are
            // only logged.
            if(!loadFailed) {
                loadFailed = true;

                if(getSettingsInfo().isWifiOnly() && !StringUtils.isWifiConnected(SlideDownloader.this)) {
                    abortOnNoWifi(SlideDownloader.this);
                } else {
                    // Load callbacks may run off the main thread, so the Toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("SLIDEDOWNLOADFAIL:", failReason.getCause() != null ? failReason.getCause().getLocalizedMessage() : String.valueOf(failReason.getType()));
                            Toast.makeText(SlideDownloader.this, "Presentation was unable to be downloaded. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                finish();
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            setTurnScreenOn(true);
        }
    };

    /**
     * Queues up any slides that haven't been downloaded and returns false, or returns true if all slides have been downloaded and no items were queued up.
     */
    static boolean queueMissingSlides(SlideDownloader downloadActivity, int speakerId) {

        int currentSlide = downloadActivity.presentation.getSlidesCount(downloadActivity.updatedSlides, speakerId);
        boolean allLoaded = true;
        File slide;

        while(currentSlide > 0) {
            slide = ImageCache.getCachedFile(downloadActivity.presentation.getFilenameURL(currentSlide + "", downloadActivity.updatedSlides, speakerId));
            if(slide == null) {
                allLoaded = false;
                downloadActivity.imageCache.loadImage(downloadActivity.presentation.getFilenameURL(currentSlide + "", downloadActivity.updatedSlides, speakerId), downloadActivity.displayOptions, downloadActivity.imageListener);
            }
            currentSlide--;
        }

        return allLoaded;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that late load callbacks neither move the counter nor start
        // another activity.
        stopped = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != wifiReceiver) {
            try {
                // The receiver may already be unregistered, for example after an earlier pause;
                // the IllegalArgumentException that follows is ignored.
                unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stop flag so downloads still running go on advancing after the activity comes
        // back.
        stopped = false;
    }

    /**
     * Defines the abort procedure when wifi is necessary but
     * not available.
     */
    static void abortOnNoWifi(SlideDownloader downloadActivity) {
        downloadActivity.imageCache.stop();
        downloadActivity.imageCache.clear();
        StringUtils.showMessage(downloadActivity, "No Wifi", "There is no wifi available.  Please try again later.");
        downloadActivity.finish();
    }

    @Override
    public void setTurnScreenOn(boolean turnScreenOn) {
        // Activity.setTurnScreenOn exists only from API 27 (O_MR1), so on older devices the call
        // does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            super.setTurnScreenOn(turnScreenOn);
    }
}

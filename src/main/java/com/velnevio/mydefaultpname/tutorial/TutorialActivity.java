/*
 * Full-screen activity that steps through the tutorial widgets from the event configuration,
 * showing one image per widget with an optional progress bar and a 50 ms RxJava timer. showWidget
 * picks and styles the image, then subscribes a TutorialTimerSubscriber to the timer; advance
 * moves to the next widget or, after the last, finishes, optionally opening the home screen first.
 * A retained fragment keeps the timer observable and subject across configuration changes, so a
 * rotation rejoins the running countdown, and onPause drops them on a real pause. The widget index
 * and the shown image-set id go into the saved instance state.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.view.GestureDetectorCompat;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.retained.RetainedSubjectFragment;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.nagc2018.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public class TutorialActivity extends BaseEventActivity {

	/**
	 * Read in onCreate from the event config; its getter never returns a null widget list.
	 */
	private TutorialSettings settings;
	@BindView(R.id.current_index_tv) TextView indexDisplay;
	@BindView(R.id.ad_iv) CustomRoundedImageView ad;
	@BindView(R.id.ad_progress) ProgressBar progressBar;
	@BindView(R.id.root_layout) RelativeLayout rootLayout;

	/**
	 * Index of the widget on screen within settings' widget list; it is saved and restored across
	 * recreation.
	 */
	private int currentIndex = 0;
	/**
	 * Image-set id to force on the next showWidget after a restore; -1 means none, and it goes
	 * back to -1 once matched.
	 */
	private int currentImageSetId = -1;
	/**
	 * When false, the home screen opens before finish at the end. It defaults to true if the
	 * intent lacks the extra.
	 */
	private boolean justFinish = false;

	private SponsorScreenWidget currentWidget;
	private SponsorScreenImageSet currentImageSet;
	private GestureDetectorCompat gestureDetector;

	/**
	 * Picks the landscape or portrait name by the current orientation and turns it into a drawable
	 * key, e.g. "PortraitAd_MyPlan.jpg" becomes "portraitad_myplan".
	 */
	private String imageNameFor(SponsorScreenImageSet imageSet) {
		if (StringUtils.isLandscape(getApplicationContext())) {
			return imageSet.getLandImage().replace(".jpg", "").toLowerCase();
		} else {
			return imageSet.getPortImage().replace(".jpg", "").toLowerCase();
		}
	}

	/**
	 * The flag is read back in onCreate as justFinish.
	 */
	public static Intent createIntent(Context c, boolean finish) {
		Intent i = new Intent(c, TutorialActivity.class);
		i.putExtra("justFinish", finish);
		return i;
	}

	/**
	 * Headless fragment that outlives configuration changes and carries the timer stream to the
	 * next instance.
	 */
	private RetainedSubjectFragment fragment;
	private Observable<Long> timerObservable;
	private Subscriber<Long> tickSubscriber;
	private PublishSubject<Long> timerSubject;
	private Subscription timerSubscription;

	/**
	 * Index must lie within the widget list. A widget with null or empty images is skipped
	 * entirely: nothing changes on screen and no timer starts.
	 */
	private void showWidget(int index) {
		currentWidget = settings.getSponsorScreenWidgets().get(index);
		if (currentWidget.getImages() != null && !currentWidget.getImages().isEmpty()) {
			String bgRgba = currentWidget.getBgRGBA();
			if (StringUtils.isNotEmpty(bgRgba)) {
				rootLayout.setBackground(new ColorDrawable(StringUtils.parseColor(bgRgba)));
			}
			SponsorScreenImageSet show = null;
			Map<String, SponsorScreenImageSet> images = currentWidget.getImages();
			// A single image is shown without drawing a random number.
			if (images.size() == 1) {
				for (SponsorScreenImageSet image : images.values()) {
					show = image;
				}
			} else if (images.size() != 0) {
				// Weighted pick: a random point in [0, total) selects the image whose cumulative
				// chance range contains it. With weights 1 and 3, total is 4, and pick 2.5 passes
				// the first (running 1) and lands in the second (running 4).
				float total = 0;
				float running = 0;
				for (SponsorScreenImageSet screenImageSet : images.values()) {
					total += screenImageSet.getChanceMult();
				}
				float pick = total * new Random().nextFloat();
				for (SponsorScreenImageSet imageSet : images.values()) {
					running += imageSet.getChanceMult();
					// the image set shown before a restart wins once
					if (currentImageSetId != -1 && currentImageSetId == imageSet.getId()) {
						currentImageSetId = -1;
						show = imageSet;
					} else if (pick < running && show == null) {
						show = imageSet;
					}
				}
			}
			this.currentImageSet = show;

			int idx;
			// Maps normalised image names to bundled drawables; it is rebuilt on every call.
			Map<String, Integer> resources = new HashMap<>();
			resources.put("portraitad_notetaking", R.drawable.portraitad_notetaking);
			resources.put("portraitad_myplan", R.drawable.portraitad_myplan);
			resources.put("portraitad_favoriting2", R.drawable.portraitad_favoriting2);
			resources.put("portraitad_favoriting1", R.drawable.portraitad_favoriting1);
			resources.put("portraitad_activity", R.drawable.portraitad_activity);
			resources.put("landscapead_notetaking", R.drawable.landscapead_notetaking);
			resources.put("landscapead_myplan", R.drawable.landscapead_myplan);
			resources.put("landscapead_favoriting2", R.drawable.landscapead_favoriting2);
			resources.put("landscapead_favoriting1", R.drawable.landscapead_favoriting1);
			resources.put("landscapead_activity", R.drawable.landscapead_activity);

			resources.put("landscapead_favoriting_noslides", R.drawable.landscapead_favoriting_noslides);
			resources.put("landscapead_myplan_noslides", R.drawable.landscapead_myplan_noslides);
			resources.put("landscapead_notetaking_noslides", R.drawable.landscapead_notetaking_noslides);
			resources.put("portraitad_favoriting_noslides", R.drawable.portraitad_favoriting_noslides);
			resources.put("portraitad_myplan_noslides", R.drawable.portraitad_myplan_noslides);
			resources.put("portraitad_notetaking_noslides", R.drawable.portraitad_notetaking_noslides);
			resources.put("portraitad_adea_mainscreen", R.drawable.portraitad_adea_mainscreen);
			resources.put("landscapead_adea_mainscreen", R.drawable.landscapead_adea_mainscreen);

			// Names with no bundled drawable fall back to the portrait note-taking image.
			if (resources.get(imageNameFor(currentImageSet)) != null) {
				idx = resources.get(imageNameFor(currentImageSet));
			} else {
				idx = R.drawable.portraitad_notetaking;
			}

			String a11yLabel = currentImageSet.getAccessibilityLabel();
			int routeFitMode = currentImageSet.getFitMode();
			ad.setContentDescription(a11yLabel);

			// Fit modes 2 and 3 go to the custom view's own handling; other modes map to a
			// standard ScaleType.
			if (routeFitMode != 3 && routeFitMode != 2) {
				ad.setScaleType(StringUtils.getScaleType(routeFitMode));
			} else {
				ad.applyFitMode(currentImageSet.getFitMode());
			}
			ad.setImageResource(idx);
			SponsorScreenProgress progress = currentWidget.getProgress();
			// 20 ticks per second, timeInterval is in seconds
			int numTicks = (int) ((currentWidget.getTimeInterval() * 1000) / 50);
			if (progress != null && progress.isEnabled()) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
				layoutParams.leftMargin = progress.getShortEdgeMargin();
				layoutParams.rightMargin = progress.getShortEdgeMargin();
				// Bar height is applied as a vertical scale, defaulting to 10 when none is given.
				if (progress.getBarHeight() > 0) {
					progressBar.setScaleY((float) progress.getBarHeight());
				} else {
					progressBar.setScaleY(10.0f);
				}
				// Requires the bar's drawable to be a LayerDrawable with progress and background
				// layers; only those two are tinted.
				LayerDrawable ldrawable = (LayerDrawable) progressBar.getProgressDrawable();
				Drawable draw = ldrawable.findDrawableByLayerId(android.R.id.progress);
				draw.setColorFilter(StringUtils.parseColor(progress.getFgRGBA()), PorterDuff.Mode.SRC_IN);
				Drawable draw2 = ldrawable.findDrawableByLayerId(android.R.id.background);
				draw2.setColorFilter(StringUtils.parseColor(progress.getBgRGBA()), PorterDuff.Mode.SRC_IN);
				// Max equals the tick count, e.g. a 5 s interval gives 100, one step per 50 ms
				// tick.
				progressBar.setMax(numTicks);
				// One-based position, e.g. "2 / 5" for index 1 of five widgets.
				indexDisplay.setText((currentIndex + 1) + " / " + settings.getSponsorScreenWidgets().size());
			} else {
				// Without an enabled progress config, both the bar and the counter are hidden.
				progressBar.setVisibility(View.GONE);
				indexDisplay.setVisibility(View.GONE);
			}
			// Rebuilt per widget, so taps follow the image set now shown and flings obey this
			// widget's flick flag.
			gestureDetector = new GestureDetectorCompat(this, new SwipeListener(currentImageSet, currentWidget.isFlickEnabled()));

			FragmentManager fm = getSupportFragmentManager();
			// Reuses the fragment retained from before a configuration change; otherwise adds a
			// new one under the same tag.
			fragment = (RetainedSubjectFragment) fm.findFragmentByTag("retentionFragment");
			if (fragment == null) {
				fragment = new RetainedSubjectFragment();
				FragmentTransaction trans = fm.beginTransaction();
				trans.add(fragment, "retentionFragment");
				trans.commit();
			}

			tickSubscriber = new TutorialTimerSubscriber(TutorialActivity.this);
			// No stored observable means a fresh countdown; otherwise the one running before
			// recreation is reattached.
			if (fragment.getLastValue() == null) {
				// 20 ticks per second, timeInterval is in seconds
				int duration = (int) ((currentWidget.getTimeInterval() * 1000) / 50);
				// Emits 0, 1, 2, ... every 50 ms starting at once and completes after duration
				// items, e.g. 100 items over five seconds.
				timerObservable = Observable.interval(0L, 50L, TimeUnit.MILLISECONDS).take(duration);
				timerSubject = PublishSubject.create();
				// Ticks are produced on the IO scheduler and delivered on the main thread through
				// the executor, then multicast by the subject so a later instance can attach to
				// the same stream.
				timerObservable.subscribeOn(rx.schedulers.Schedulers.io()).onBackpressureBuffer().observeOn(rx.schedulers.Schedulers.from(com.velnevio.mydefaultpname.executor.MainThreadExecutor.INSTANCE)).subscribe(timerSubject);
			} else {
				timerObservable = fragment.getLastValue();
				timerSubject = fragment.getSubject();
			}

			// Only the subject is subscribed here, so after a rotation the new subscriber joins
			// the countdown mid-way instead of restarting it.
			timerSubscription = timerSubject.onBackpressureBuffer().subscribe(tickSubscriber);

			// Stored so that showWidget in a recreated instance finds a timer to resume.
			fragment.setLastValue(timerObservable);
			fragment.setSubject(timerSubject);

		}

	}

	/**
	 * Clearing the stored observable first makes the next showWidget start a fresh timer instead
	 * of reattaching the old one.
	 */
	void advance() {
		fragment.setLastValue(null);
		// Stops this widget's ticks before the next widget subscribes its own subscriber.
		if (tickSubscriber != null) tickSubscriber.unsubscribe();

		// True while currentIndex is below the last index; with 3 widgets, indexes 0 and 1 advance
		// and index 2 ends the tutorial.
		boolean hasNext = settings.getSponsorScreenWidgets().size() - 1 > currentIndex;
		if (hasNext) {
			showWidget(++currentIndex);
		} else {
			if (!justFinish) {
				Navigator.openHomeScreen(this);
			}
			finish();
		}
	}

	/**
	 * Content is set up in onCreate and showWidget instead.
	 */
	@Override
	protected void initContent() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sponsor_screen);
		ButterKnife.bind(this);
		// Restores the position and the shown image set, so the same image reappears after
		// recreation.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndex", 0);
			currentImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
		}
		settings = getConfigInfo().getEventJson().getTutorialSettings();
		justFinish = getIntent().getBooleanExtra("justFinish", true);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (tickSubscriber != null) {
			tickSubscriber.unsubscribe();
		}
		// On a configuration change the retained timer is kept for the new instance; on a real
		// pause it is dropped, so onResume starts this widget's countdown over.
		if (!isChangingConfigurations() && fragment != null) {
			fragment.setLastValue(null);
			fragment.setSubject(null);
			if (timerSubscription != null) timerSubscription.unsubscribe();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen rebuilds the current widget and its
		// timer.
		showWidget(currentIndex);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentIndex", currentIndex);
		// Lets showWidget choose the same image set after restore instead of a new random one.
		outState.putInt("currentImageSetId", currentImageSet != null ? currentImageSet.getId() : -1);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Null until a widget with images has been shown.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}


	/**
	 * Gesture handler tied to one image set: flings advance when the widget allows it, and single
	 * taps open the set's web link.
	 */
	class SwipeListener extends GestureDetector.SimpleOnGestureListener {

		private SponsorScreenImageSet imageSet;
		private boolean flick;

		SwipeListener(SponsorScreenImageSet widget, boolean flick) {
			super();
			this.imageSet = widget;
			this.flick = flick;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (flick) advance();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (imageSet != null && StringUtils.isNotEmpty(imageSet.getWebLink())) {
				// The set's external flag chooses between Navigator's external-URL opener and its
				// link-or-PDF opener.
				if (imageSet.isExternalLink()) {
					Navigator.openUrlExternal(TutorialActivity.this, imageSet.getWebLink());
				} else {
					Navigator.openLinkOrPdf(TutorialActivity.this, imageSet.getWebLink());
				}
			}
			return true;
		}
	}

}

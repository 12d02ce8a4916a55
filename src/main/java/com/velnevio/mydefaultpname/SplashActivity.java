package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.logging.errors.Log2;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.io.File;

public class SplashActivity extends BaseEventActivity {
	Thread splashThread;

	ImageView splashImage = null;

	private volatile boolean cancelled = false;

	private String getSplashImageUrl() {
		String splashURL;
		// Landscape and portrait each have their own sponsor splash URL.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			splashURL = getAppInfo().getLandSponsorSplash();
		} else {
			splashURL = getAppInfo().getPortSponsorSplash();
		}

		return splashURL;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancelled = true;
	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		splashImage = (ImageView) findViewById(R.id.splash);

		// Uses the cached sponsor splash when the file is on disk, and otherwise loads the image
		// through the cache asynchronously.
		File sponsorSplash = ImageCache.getCachedFile(getSplashImageUrl());
		if(sponsorSplash != null && sponsorSplash.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(sponsorSplash.getAbsolutePath());
			splashImage.setImageBitmap(bitmap);
		} else {
			imageCache.displayImage(splashImage, getSplashImageUrl());
		}

		// the thread to wait for splash screen events
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Wait given period of time
					Thread.sleep(getAppInfo().getSplashScreenTimer());
				} catch (Exception ex) {
					Log2.logError(ex);
				}

				// The back button sets cancelled, so a dismissed splash does not launch the start
				// screen after the timer runs out.
				if (!cancelled) {
					startActivity(EventHelper.getStartIntent(SplashActivity.this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
					finish();
				}

			}
		};

		// Check the saved state too, so the thread is only started
		// if it was not started before the state was saved.
		if (icicle == null || !icicle.getBoolean("ThreadStarted")) {
			splashThread.start();
		}
	}

	/**
	 * Called when the activity is killed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelled = true;
		NetworkUtils.releaseImage(splashImage);
	}

	/**
	 * Called when the activity saves its state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always false, because onDestroy cancels this instance's thread, so a recreated
		// instance must start its own.
		outState.putBoolean("ThreadStarted", false);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initContent() {
	}
}

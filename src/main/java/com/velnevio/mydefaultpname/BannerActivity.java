package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.RetrieveConfigInfoData;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.velnevio.mydefaultpname.gdpr.GdprChecker;
import com.velnevio.mydefaultpname.gdpr.GdprDownloaderService;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.utils.CacheCleaner;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Displays the splash image for a configured amount of time, then opens the
 * next screen. If the basic config data is not yet available at that point, a
 * loading dialog is shown until it has been downloaded.
 */
public class BannerActivity extends BaseEventActivity {

	private void loadConfig() {
		Intent splashConfigRetrieval = new Intent(EventScribeApplication.getInstance(), RetrieveConfigInfoData.class);
		splashConfigRetrieval.putExtra("eventId", getConference().getEventId());
		EventScribeApplication.getInstance().startService(splashConfigRetrieval);
	}

	ProgressDialog progressDialog = null;
	ImageView splashImage = null;
	private volatile boolean backPressed = false;
	/**
	 * Holds the activity through a weak reference so a pending task does not keep a destroyed
	 * activity alive.
	 */
	private static class ConfigLoadTask extends AsyncTask<Void, Object, Void>{
		private WeakReference<BannerActivity> activityRef;
		ConfigLoadTask(BannerActivity thisActivity){
			activityRef = new WeakReference<>(thisActivity);
		}

		@Override
		protected Void doInBackground(Void... uris) {
			BannerActivity thisActivity = activityRef.get();
			// When connected, the splash message is retried after one second and the task cancels
			// itself, so onPostExecute does nothing and the retry decides again.
			if (NetworkUtils.isNetworkAvailable(thisActivity.getApplicationContext())) {
				thisActivity.splashHandler.sendEmptyMessageDelayed(1, 1000);
				this.cancel(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void uri) {
			BannerActivity thisActivity = activityRef.get();
			// Runs only when there was no connection; with config already present it continues,
			// otherwise the user is told a connection is required.
			if (!this.isCancelled()) {
				if (EventScribeApplication.getConfigInfo() != null) {
					// If there is no connection initially, the progress dialog
					// isn't
					// displayed and therefore won't be dismissed in the if
					// below.
					if (thisActivity.progressDialog != null && thisActivity.progressDialog.isShowing()) {
						thisActivity.progressDialog.dismiss();
					}
					thisActivity.openNextScreen();
				} else {
					Toast.makeText(thisActivity, "Internet Connection is required.  Please try again later.", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			BannerActivity thisActivity = activityRef.get();
			// The null check keeps repeated retries from stacking dialogs, and isFinishing stops a
			// dialog attaching to a closing window.
			if (thisActivity.progressDialog == null && !thisActivity.isFinishing()) {
				thisActivity.progressDialog = ProgressDialog.show(thisActivity, "", "Loading Configuration");
			}
		}

	}

	/**
	 * Chooses the landscape or portrait splash URL from the current orientation, so a rotation may
	 * pick the other image.
	 */
	private String getSplashUrl() {
		String imageUrl = null;
		// check to see if we are in landscape orientation
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageUrl = getAppInfo().getLandSplash();

		} else {
			imageUrl = getAppInfo().getPortSplash();
		}
		return imageUrl;
	}

	public void openNextScreen() {
		// Stops navigation that fires from a delayed message after the user has backed out.
		if (backPressed) {return;}

		// Assumes config is loaded; callers only get here after checking getConfigInfo() is
		// non-null.
		ConfigInfo ci = EventScribeApplication.getConfigInfo();

		if (ci.suppressCalSync()) {
			Navigator.enqueueEventInfoWork(getApplicationContext(), getConference().getEventId());
		}

		// Register for FCM if we have enabled any notifications, but only if
		// we don't already have a stored registration id
		if (ci.hasNotifications()) {
			// Registration starts only when online and no registration id is stored for this
			// event id.
			if (NetworkUtils.isNetworkAvailable(this) && !StringUtils.isNotEmpty(StringUtils.getPreferences().getString("gcmRegistrationId" + getConference().getEventId(), null))) {
				Context context = getApplicationContext();
				String eventId = getConference().getEventId();
				Intent registration = new Intent(context, FcmRegistrationService.class);
				registration.putExtra("conferenceIdExtra", eventId);
				context.startService(registration);
			}
		}

		Navigator.syncEventInBackground(getApplicationContext(), getConference().getEventId());

		new CacheCleaner().clean(getApplicationContext());

		String sponsorSplashUrl = getAppInfo().getLandSponsorSplash();

		// A sponsor splash that names a .jpg or .png file gets its own screen before the start
		// screen.
		if (sponsorSplashUrl.contains(".jpg") || sponsorSplashUrl.contains(".png")) {
			Intent splashActivity = new Intent(this, SplashActivity.class);
			startActivity(splashActivity);
		} else {
			startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		}

		// Finishing keeps the splash out of the back stack.
		this.finish();
	}

	@Override
	protected void initContent() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after the super call; pending handler messages check this flag and then do nothing.
		backPressed = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splash);

		File splashImageFile = ImageCache.getCachedFile(getSplashUrl());
		if (splashImageFile != null && splashImageFile.exists()) {
			// We've got a cached file. Decode it and load it from the disk.
			Bitmap bm = BitmapFactory.decodeFile(splashImageFile.getAbsolutePath());
			splashImage.setImageBitmap(bm);
		} else {
			// The file wasn't in the cache, so we need to use ImageCache to load it.
			imageCache.displayImage(splashImage, getSplashUrl());
		}

		// The "ThreadStarted" flag saved in onSaveInstanceState keeps a recreated activity, such
		// as after rotation, from starting the loading a second time.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("ThreadStarted")) {
			if (getSettingsInfo().isCalendarOptionSet()) {
				Navigator.enqueueEventInfoWork(getApplicationContext(), getConference().getEventId());
			} else {
				loadConfig();
			}
		}
		// The banner timer value is the delay before the first attempt to open the next
		// screen.
		splashHandler.sendEmptyMessageDelayed(1, getAppInfo().getBannerScreenTimer());

		final GdprChecker gdprChecker = new GdprChecker(EventScribeApplication.getAccountDetails(), new AccountDao(getApplicationContext()));
		if (gdprChecker.isRequired()) {
			Intent gdprDownloaderActivity = new Intent(this.getApplicationContext(), GdprDownloaderService.class);
			gdprDownloaderActivity.putExtra("eventId", EventScribeApplication.getAccountDetails().getAppEventID());
			startService(gdprDownloaderActivity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		splashHandler.removeCallbacksAndMessages(null);

		NetworkUtils.releaseImage(splashImage);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen re-enables navigation cancelled by a back press.
		backPressed = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always true, so any restored instance skips the startup work in onCreate.
		outState.putBoolean("ThreadStarted", true);
		super.onSaveInstanceState(outState);
	}

	private static class SplashHandler extends Handler {
		private WeakReference<BannerActivity> activityRef;
		
		SplashHandler(BannerActivity thisActivity){
			activityRef = new WeakReference<>(thisActivity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			BannerActivity thisActivity = activityRef.get();
			if (thisActivity != null && !thisActivity.backPressed) {
				// if we haven't yet downloaded the config, we kick off
				// ConfigLoadTask now (which will call openNextScreen()). Otherwise, 
				// we simply kick off the next screen right now.
				if (EventScribeApplication.getConfigInfo() != null) {
					thisActivity.openNextScreen();
				} else {
					new ConfigLoadTask(thisActivity).execute();
				}
			}
		}
	};
	/**
	 * Created with the instance, so it already exists when onCreate posts the first delayed
	 * message.
	 */
	private SplashHandler splashHandler = new SplashHandler(this);

}

/*
 * Sees activities only once registered as the application's lifecycle callbacks, and construction
 * also subscribes it to the default EventBus. The lifecycle callbacks set and clear
 * resumedActivity, and the PopupMessage handler reads it; all of them run on the main thread, so
 * no locking is needed.
 */
package com.velnevio.mydefaultpname.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.velnevio.mydefaultpname.popups.PopupMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs each activity's lifecycle steps (tag "ActivityLifecycle"), and keeps the resumed activity
 * so that posted PopupMessages are shown over it.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "ActivityLifecycle";

	/**
	 * The activity now in front, or null between a pause and the next resume.
	 */
	private Activity resumedActivity;

	public ActivityLifecycleListener() {
		EventBus.getDefault().register(this);
	}

	/** The message is shown over the resumed screen; with none resumed it is dropped. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PopupMessage message) {
		if (resumedActivity != null) {
			// The popup starts as a new activity from the resumed one, using the intent that the
			// message builds.
			resumedActivity.startActivity(message.createIntent(resumedActivity));
		}
	}

	private static void log(Activity activity, String step) {
		Log.d(TAG, activity.getClass().getSimpleName() + " " + step);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		log(activity, "created");
	}

	@Override
	public void onActivityStarted(Activity activity) {
		log(activity, "started");
	}

	@Override
	public void onActivityResumed(Activity activity) {
		log(activity, "resumed");
		resumedActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		log(activity, "paused");
		// Cleared only if it is still this activity, so a late pause of an older activity cannot
		// clear a newer resumed one.
		if (resumedActivity == activity) {
			resumedActivity = null;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		log(activity, "stopped");
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		log(activity, "destroyed");
	}
}

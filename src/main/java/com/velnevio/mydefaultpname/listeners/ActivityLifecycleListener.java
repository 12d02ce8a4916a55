package com.velnevio.mydefaultpname.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs each activity's lifecycle steps (tag "ActivityLifecycle").
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "ActivityLifecycle";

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
	}

	@Override
	public void onActivityPaused(Activity activity) {
		log(activity, "paused");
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

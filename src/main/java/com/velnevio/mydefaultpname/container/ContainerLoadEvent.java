/*
 * Carries a navigation code and a container id from the loading service to whichever screen
 * receives the event, and turns the code into the Intent for the next screen. Both fields are
 * final, so one event always opens the same screen.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;

/**
 * Posted by ContainerWorkService once the container and its apps are stored; the code says what
 * opens next: 0 the container's own home (its event buckets), 2 the list of the container's apps,
 * 3 the single app's event (already logged in), 4 the single-screen login, 5 the login entry.
 */
public class ContainerLoadEvent {

	private final int code;
	private final String containerEventId;

	public ContainerLoadEvent(int code, String containerEventId) {
		this.code = code;
		this.containerEventId = containerEventId;
	}

	public int getCode() {
		return code;
	}

	public String getContainerEventId() {
		return containerEventId;
	}

	/**
	 * Opens the screen the code names from the given activity; with newTask the screen starts a
	 * new task in place of the current one.
	 */
	public void launchEvent(Activity activity, boolean newTask) {
		Intent intent;
		switch (code) {
			case 0:
				intent = new Intent(activity, BucketListActivity.class);
				break;
			case 2:
				intent = new Intent(activity, ContainerSearchActivity.class);
				// Only the apps list receives the container id, under this extra key.
				intent.putExtra("containerEventIdExtra", containerEventId);
				break;
			case 3:
				intent = new Intent(activity, BannerActivity.class);
				break;
			case 4:
				intent = HomeIntentFactory.getInstance().createLoginIntent(activity);
				break;
			case 5:
				intent = HomeIntentFactory.getInstance().createIntent(activity);
				break;
			// Code 1 and any other unlisted value open nothing.
			default:
				return;
		}
		if (newTask) {
			// CLEAR_TASK takes effect only together with NEW_TASK; together they finish the
			// existing task's activities, so Back does not return to them.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		activity.startActivity(intent);
	}
}

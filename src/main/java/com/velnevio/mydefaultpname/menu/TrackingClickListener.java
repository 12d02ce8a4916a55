/*
 * Wraps a button's click listener so every tap is first recorded through TileTracker.
 */
package com.velnevio.mydefaultpname.menu;

import android.view.View;

import com.velnevio.mydefaultpname.tiles.TileTracker;

/**
 * Records the tap on a menu button, then runs the button's own listener.
 */
public class TrackingClickListener implements View.OnClickListener {

	private final SecondaryMenuButton button;
	private final TileTracker tracker;
	private final View.OnClickListener listener;

	public TrackingClickListener(SecondaryMenuButton button, TileTracker tracker, View.OnClickListener listener) {
		this.button = button;
		this.tracker = tracker;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Tracking runs first; if it throws, the wrapped listener doesn't run.
		tracker.trackMenuButtonTapped(button);
		listener.onClick(v);
	}
}

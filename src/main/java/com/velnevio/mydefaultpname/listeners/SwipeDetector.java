/*
 * Set as a list's touch listener; the item click handler then reads swipeDetected() to tell a
 * swipe from a tap.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches a list's touches and tells, on the item click that follows, whether the gesture was a
 * horizontal swipe rather than a tap. The touch is not consumed.
 */
public class SwipeDetector implements View.OnTouchListener {

	private static final int MIN_DISTANCE_DP = 100;

	private float downX;
	private float downY;
	private boolean swipeDetected = false;

	public boolean swipeDetected() {
		return swipeDetected;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// Reset only at a new press, so once set during a move, the flag stays true
				// through the click even if the finger comes back.
				swipeDetected = false;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				float deltaX = event.getX() - downX;
				float deltaY = event.getY() - downY;
				// The threshold scales with screen density: at density 2.0, 100 dp is 200 px, so a
				// 250 px horizontal move with 40 px vertical counts as a swipe.
				float minDistance = MIN_DISTANCE_DP * v.getResources().getDisplayMetrics().density;
				if (Math.abs(deltaX) > minDistance && Math.abs(deltaX) > Math.abs(deltaY)) {
					swipeDetected = true;
				}
				break;
			default:
				break;
		}
		return false;
	}
}

/*
 * Saves the view's alpha on press and scales it down, then restores the saved value on release or
 * cancel.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the touched view is dimmed while a finger is down and restored when it lifts or
 * the touch is cancelled. The touch is not consumed, so clicks still arrive.
 */
public class ButtonTouchListener implements View.OnTouchListener {

	private static final float PRESSED_ALPHA = 0.5f;

	private final Object owner;
	/**
	 * Holds one view's value at a time, so one instance should serve only one view being pressed.
	 */
	private float restingAlpha = 1f;

	public ButtonTouchListener() {
		this(null);
	}

	/**
	 * @param owner the item the touched view belongs to (a menu button)
	 */
	public ButtonTouchListener(Object owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Example: a resting alpha of 0.8 drops to 0.4 and returns to 0.8. Saving the
				// value, rather than assuming 1, keeps views that are already faded correct.
				restingAlpha = v.getAlpha();
				v.setAlpha(restingAlpha * PRESSED_ALPHA);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(restingAlpha);
				break;
			default:
				break;
		}
		return false;
	}
}

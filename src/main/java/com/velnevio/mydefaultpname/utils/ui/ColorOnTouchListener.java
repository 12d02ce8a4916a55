/*
 * Touch listener that sets a view's ColorDrawable background to a darkened form of a color string
 * on press, and back to the string's own color on any other action.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;

public class ColorOnTouchListener implements View.OnTouchListener {

	private String colorValue = null;

	public ColorOnTouchListener(String color) {
		colorValue = color;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ColorDrawable sd = (ColorDrawable) v.getBackground();

		int bkgdColor;
		// A view with no background is left untouched.
		if (sd != null) {
			try {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bkgdColor = Color.parseColor(StringUtils
							.darkenColor(colorValue));
					sd.setColor(bkgdColor);
				} else {
					bkgdColor = Color.parseColor(colorValue);
					sd.setColor(bkgdColor);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}

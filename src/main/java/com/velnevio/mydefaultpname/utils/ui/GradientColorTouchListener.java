/*
 * Touch listener that sets a view's GradientDrawable background to a darkened form of a color
 * string on press, and back to the string's color on any other action.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;

public class GradientColorTouchListener implements View.OnTouchListener {

	private String colorHex = null;

	public GradientColorTouchListener(String color) {
		colorHex = color;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GradientDrawable sd = (GradientDrawable) v.getBackground();

		int bkgdColor;
		if (sd != null) {
			try {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bkgdColor = Color.parseColor(StringUtils
							.darkenColor(colorHex));
					sd.setColor(bkgdColor);
				} else {
					bkgdColor = Color.parseColor(colorHex);
					sd.setColor(bkgdColor);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// Returning false leaves the event for other handlers, such as the view's click handling.
		return false;
	}
}

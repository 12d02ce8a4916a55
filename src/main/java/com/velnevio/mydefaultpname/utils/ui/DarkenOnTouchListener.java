/*
 * Touch listener that darkens a view's GradientDrawable background while pressed and restores it
 * on any other action. The color comes from a hex string or an int, depending on the constructor,
 * and the other field keeps its default of null or 0. getDarkenedColor supplies the pressed color
 * and onTouch applies it.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;

public class DarkenOnTouchListener implements View.OnTouchListener {

	private String colorHex = null;

	private int color;

	public DarkenOnTouchListener(String color) {
		colorHex = color;
	}

	/**
	 * Returns the darkened version of the color specified in the constructor.
	 */
	public int getDarkenedColor() {
		if (StringUtils.isNotEmpty(colorHex)) {
			return Color.parseColor(StringUtils
					.darkenColor(colorHex));
		}
		
		// Without a string, each RGB channel is scaled by 0.8 and alpha is kept, so red 200
		// becomes 160 and 255 becomes 204.
		final int alpha = Color.alpha(color);
		int red = Color.red(color);
		int blue = Color.blue(color);
		int green = Color.green(color);
		
		red = Math.round(red * 0.8f);
		green = Math.round(green * 0.8f);
		blue = Math.round(blue * 0.8f);

		
		return Color.argb(alpha, Math.min(red, 255),
				Math.min(green, 255),
				Math.min(blue, 255));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GradientDrawable sd = (GradientDrawable) v.getBackground();

		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sd.setColor(getDarkenedColor());
			} else {
				sd.setColor(StringUtils.isNotEmpty(colorHex) ? Color
						.parseColor(colorHex) : color);
			}
		} catch (IllegalArgumentException e) {
			// invalid color strings are ignored
		}

		return false;
	}

	public DarkenOnTouchListener(int color) {
		this.color = color;
	}
}

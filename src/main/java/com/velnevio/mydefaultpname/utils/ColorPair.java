package com.velnevio.mydefaultpname.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A foreground (text, icons) and background colour, e.g. the navigation colours of the event.
 */
public class ColorPair {

	private final int foreground;
	private final int background;

	public ColorPair(int foreground, int background) {
		this.foreground = foreground;
		this.background = background;
	}

	public int getForeground() {
		return foreground;
	}

	public int getBackground() {
		return background;
	}

	/**
	 * Gives the view the background colour, and the foreground colour to its text, or, for a
	 * layout, to the texts and icons directly inside it.
	 */
	public void applyTo(View view) {
		view.setBackground(new ColorDrawable(background));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				tint(group.getChildAt(i));
			}
		} else {
			tint(view);
		}
	}

	private void tint(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(foreground);
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			((ImageView) view).getDrawable().mutate().setTint(foreground);
		}
	}
}

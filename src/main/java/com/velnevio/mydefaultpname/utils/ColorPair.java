/*
 * Holds two colour ints. applyTo sets the background on the given view only, then walks its
 * children with applyText, giving every TextView, including subclasses such as buttons, the
 * foreground colour.
 */
package com.velnevio.mydefaultpname.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A foreground (text) and background colour that belong together, e.g. the navigation colours
 * of the event.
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

	/** Paints the view's background and the text of the view and of every text view inside it. */
	public void applyTo(View view) {
		view.setBackgroundColor(background);
		applyText(view);
	}

	private void applyText(View view) {
		// A TextView is not a ViewGroup, so the walk stops at text views; other leaf views are
		// left alone.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(foreground);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyText(group.getChildAt(i));
			}
		}
	}
}

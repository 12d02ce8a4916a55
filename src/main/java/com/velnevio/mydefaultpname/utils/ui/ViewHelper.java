package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velnevio.mydefaultpname.attendees.StringUtils;

public class ViewHelper {
	/**
	 * Replaces the view's existing background with a new shape that has 7dp corners.
	 */
	public static void setRoundedBackground(View view, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(StringUtils.dpToPx(7f));
		shape.setColor(color);
		view.setBackground(shape);
	}

	/**
	 * Sets the height of a view programatically.
	 */
	public static void setHeight(View view, int height) {
		// Requires existing layout params, or this throws NullPointerException. The change is not
		// applied until the view is laid out again.
		view.getLayoutParams().height = height;
	}	
	
	/**
	 * Sets the width of a view programatically.
	 */
	public static void setWidth(View view, int width) {
		view.getLayoutParams().width = width;
	}
	
	/**
	 * Sets both width and height to zero programatically.
	 */
	public static void setZeroSize(View view) {
		// The view keeps its place in the layout but takes up no space; nothing requests a new
		// layout.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width  = 0;
		params.height = 0;
	}
}
